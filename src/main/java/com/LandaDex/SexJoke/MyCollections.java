/*
 * Screen listing the saved texts from InternalDBAdapter, with a back button that finishes it and a
 * delete button that switches the list to rows with their own delete buttons. Each reload opens
 * the database, takes a fresh cursor, closes the cursor of the adapter being replaced, and hands
 * the new cursor to a new adapter. After a row is deleted, MyListAdapterWithDelete sends message 1
 * to this screen's handler, which reloads the list in delete mode.
 */
package com.LandaDex.SexJoke;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MyCollections extends Activity {
	private ListView list;
	private FrameLayout bjLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collections);
		
		bjLayout = (FrameLayout) findViewById(R.id.bj_layout);	
		
		(new AdMgr(this)).initAdViewByXML( R.id.ad );
		
		ImageButton back = (ImageButton) findViewById(R.id.backBtn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((ImageButton)v).setImageResource(R.drawable.b_p);
				} else if (event.getAction() == MotionEvent.ACTION_UP){
					((ImageButton)v).setImageResource(R.drawable.b);
				}
				// Returning false leaves the touch unconsumed, so the click listener still runs
				// after the pressed image is shown.
				return false;
			}
			});
		
		Button deleteBtn = (Button) findViewById(R.id.deleteBtn);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doEdit();
			}
		});
		deleteBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Press feedback for the delete button is drawn on the surrounding layout's
					// background, not on the button itself.
					bjLayout.setBackgroundResource(R.drawable.sc_p);
				} else if (event.getAction() == MotionEvent.ACTION_UP){
					bjLayout.setBackgroundResource(R.drawable.sc);
				}
				return false;
			}
			});
		
		list = (ListView) findViewById(R.id.collectionView);
		list.setDividerHeight(0);
		
		this.refreshList();
	}
	
	private final Handler myHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				switch (msg.what) {
				// Sent after a row is deleted; rebuilding the delete-mode list makes the removed
				// row disappear.
				case 1:
					doEdit();
					break;
				default:
					break;
				}
			}
	};
	
	
	
	private void refreshList()
	{
		InternalDBAdapter dba = new InternalDBAdapter(this);
		dba.open();
		Cursor c = dba.getCollections();
		dba.close();
		// The old adapter's cursor is closed only after the new cursor is fetched, just before the
		// adapter is replaced.
		closeCursor();
		
		// With no rows, the new cursor is closed here and the list is cleared, so no adapter keeps
		// it.
		if (c.getCount() > 0)
		{
			ListAdapter adapter = new MyListAdapter(this, c);		
			list.setAdapter(adapter);
		}else
		{
			c.close();
			list.setAdapter(null);
		}		
	}
	
	private void close()
	{
		this.finish();
	}
	
	// The adapter reads its cursor row by row, so that cursor stays open while the adapter is
	// shown. It is closed when the adapter is replaced and when the screen is destroyed.
	private void closeCursor()
	{
		// Only MyListAdapter or its subclass is set on this list, so the cast holds; the adapter
		// is null before any list with rows has been shown.
		MyListAdapter adapter = (MyListAdapter) list.getAdapter();
		if (adapter != null)
			adapter.mItems.close();
	}
	
	@Override
	protected void onDestroy()
	{
		closeCursor();
		super.onDestroy();
	}
	
	
	
	private void doEdit()
	{
		InternalDBAdapter dba = new InternalDBAdapter(this);
		dba.open();
		Cursor c = dba.getCollections();
		dba.close();
		closeCursor();
		if (c.getCount() > 0)
		{
			ListAdapter adapter = new MyListAdapterWithDelete(this, c, this.myHandle);		
			list.setAdapter(adapter);
		}else
		{
			c.close();
			list.setAdapter(null);
		}
	}
}
