/*
 * Variant of the list adapter whose rows also carry a delete button. A click removes that row's
 * text from the database and sends message 1 to the given handler, which in MyCollections reloads
 * the list.
 */
package com.LandaDex.SexJoke;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class MyListAdapterWithDelete extends MyListAdapter {

	private Context mCtx;
	private Handler mHandler;
	
	public MyListAdapterWithDelete(Context context, Cursor c, Handler h) {
		super(context, c);		
		this.mCtx = context;
		this.mHandler = h;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mItems.moveToPosition(position);		
		View sv;
        if (convertView == null) {
            sv = LayoutInflater.from(mContext).inflate(R.layout.list_item_with_delete_button, null);
        } else {
            sv = convertView;
        }
        
        TextView tv = (TextView) sv.findViewById(R.id.list_tv);
        tv.setText(mItems.getString(1));
        
        ImageButton delete_btn = (ImageButton) sv.findViewById(R.id.btn_delete);
        // The tag is reset on every call, so a recycled row view carries the text of the row it
        // now shows, and that text is what doDelete removes.
        delete_btn.setTag(mItems.getString(1));
        delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doDelete(v);
			}
		});
        
        return sv;

	}

	private void doDelete(View v)
	{
		if (v.getTag() != null)
		{
			InternalDBAdapter dba = new InternalDBAdapter(this.mCtx);
			dba.open();
			dba.deleteCollection(v.getTag().toString());
			dba.close();
			
	       	this.mHandler.sendEmptyMessage(1);
		}
		
	}
	
}
