/*
 * Shows each row of a cursor of saved texts as one list item, reading the value column (index 1)
 * at the requested position. The one cursor is moved on every call, and MyCollections closes it
 * when it replaces the adapter.
 */
package com.LandaDex.SexJoke;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MyListAdapter extends BaseAdapter {	
	
	public MyListAdapter(Context context, Cursor c)
	{
		mContext = context;
		mItems = c;
	}
	
	
	@Override
	public int getCount() {
		return mItems.getCount() ;
	}

	@Override
	public Object getItem(int position) {		
		// Returns the shared cursor itself, moved to that row, so its values must be read before
		// another position is requested.
		mItems.moveToPosition(position);
		return mItems;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mItems.moveToPosition(position);
		
		View sv;
        if (convertView == null) {
            sv = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
        } else {
            sv = convertView;
        }
        
        TextView tv = (TextView) sv.findViewById(R.id.list_tv_no_delete);
        tv.setText(mItems.getString(1));
        
        return sv;
	}
	
	
	protected Context mContext;
	protected Cursor mItems;

}
