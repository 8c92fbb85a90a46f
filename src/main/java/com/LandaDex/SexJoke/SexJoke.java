/*
 * Shows text entries one page at a time in a ViewFlipper, in a random order that covers all five
 * string-array resources. Each entry is decrypted by StringsDecoder only when its page is first
 * built. Taps and horizontal flings go through one GestureDetector to showNext and showPrevious.
 * These share the shuffle, index and viewAdded fields with resetShuffle. Buttons save the current
 * text through InternalDBAdapter, send it through EmailMgr, or open other activities. A stored
 * launch counter triggers a prompt dialog once.
 */
package com.LandaDex.SexJoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.InputStream;
import java.util.Random;

public class SexJoke extends Activity {

	/**
	 * allLines is the total entry count. index is the flipper child now shown, where 0 is the
	 * welcome page. viewAdded counts the entry pages built after the welcome page. showNext keeps
	 * index no greater than viewAdded.
	 */
	int allLines=0,index=0,viewAdded=0;
	/**
	 * A permutation of 0..allLines-1 that maps page order to a global entry number across the five
	 * arrays.
	 */
	int [] shuffle;
	private ViewFlipper flipper;
	private GestureDetector detector;
	private FrameLayout addLayout;
	private FrameLayout moreLayout;
	private StringsDecoder decoder=null;   //解码器
	EmailMgr m_EmaMgr;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		new AdMgr(this).initAdViewByXML(R.id.ad);
		
		// 初始化解码器
		decoder=new StringsDecoder();
		// The key comes from the raw bytes of this drawable resource, and genPrivKey keeps only
		// its last 8 bytes.
		InputStream fis = SexJoke.this.getResources().openRawResource(R.drawable.icons);
		// Must run before any gesture reaches getText; the welcome page built by resetShuffle
		// needs no decoding.
		decoder.genPrivKey(fis);
		
		m_EmaMgr=new EmailMgr(this);
		
		// 收藏按钮
		Button addCollection = (Button) findViewById(R.id.button1);
		addCollection.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {	
					addCollection();
				}			
		});
		
		// 更多按钮
		Button MoreTip = (Button) findViewById(R.id.MoreTip);
		MoreTip.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {	
					GoMoreTipPage();
				}			
		});		
				
		// 收藏按钮按下/抬起时切换背景
		addLayout = (FrameLayout) super.findViewById(R.id.sc_layout);
		// Each touch listener only swaps the background on press and release, and returns false so
		// the click listener still fires.
		addCollection.setOnTouchListener(new Button.OnTouchListener() {

			public boolean onTouch(View view,
					MotionEvent motionEvent) {				
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {					
					addLayout.setBackgroundResource(R.drawable.sc_p);
				} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {					
					addLayout.setBackgroundResource(R.drawable.sc);
				}
				return false;
			}
		});
				
		// 更多按钮按下/抬起时切换背景
		moreLayout = (FrameLayout) super.findViewById(R.id.More_layout);
		MoreTip.setOnTouchListener(new Button.OnTouchListener() {

			public boolean onTouch(View view,
					MotionEvent motionEvent) {				
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {					
					moreLayout.setBackgroundResource(R.drawable.sc_p);
				} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {					
					moreLayout.setBackgroundResource(R.drawable.sc);
				}
				return false;
			}
		});
				
		// 我的最爱按钮
		ImageButton showCollections = (ImageButton) findViewById(R.id.imageButton1);
		showCollections.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {	
					showMyCollections();
				}			
		});
		showCollections.setOnTouchListener(new Button.OnTouchListener() {

			public boolean onTouch(View view,
					MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					ImageButton b = (ImageButton) view;
					b.setImageResource(R.drawable.s_p);
				} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					ImageButton b = (ImageButton) view;
					b.setImageResource(R.drawable.s);
				}
				return false;
			}
		});	
	
		// 滑动机,对点击或滑动作出反应
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		// The same detector handles touches that reach the activity and is also handed to each
		// page's scroll view in addTextView.
		detector = new GestureDetector(new CommonGestureListener());
		// Needs flipper and detector assigned first, because it builds the welcome page through
		// addTextView.
		resetShuffle();
		
		// OnSetup按钮
		ImageButton setbtn = (ImageButton) findViewById(R.id.setupbtn);
		setbtn.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {	
					OnSetup();
		    	}			
				});
		
		
		// 统计启动次数,第10次时弹出提示
		InternalDBAdapter db=new InternalDBAdapter(this);
		db.open();        
		int count=db.getCount();   
		if(count<11){
			db.countPlus();
		}
		db.close();
		if(count==10){			
			showDialog();
		}
		
	}
	
	
	
	/**
	 * Item 0 emails the current page text to a friend and item 1 sends it to the developer. Item 2
	 * has no branch here, so choosing it only closes the list.
	 */
	private void OnSetup() {
		final CharSequence[] items = { 
				getResources().getString(R.string.setupbtn1),
				getResources().getString(R.string.setupbtn2),
				getResources().getString(R.string.setupbtn3)};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.menu));
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	if(item==0){
		    		m_EmaMgr.Tofriend(getCurrentStr());
		    	}		    	
		    	else if(item==1){
		    		m_EmaMgr.SendEmailToDev(getCurrentStr());
		    	}
		    } 
		});
		AlertDialog alert = builder.create();
		alert.show();
		
	}



	/**
	 * Builds one page from the outside in: a LinearLayout, then a FriendlyScrollView, then an
	 * inner LinearLayout, then a centred white serif TextView. The "text" tag is how getCurrentStr
	 * and addCollection find the text on the current page.
	 */
	private View addTextView(String text){
		LinearLayout lo=new LinearLayout(this);
		LinearLayout.LayoutParams lop=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lop.gravity=Gravity.CENTER;
		
		FriendlyScrollView sv=new FriendlyScrollView(this);
		TextView tv=new TextView(this);
		tv.setTextColor(Color.rgb( 255, 255, 255));
		tv.setTypeface(Typeface.SERIF);
		tv.setTextSize(20);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTag("text");
		
		sv.setGestureDetector(detector);
		LinearLayout l=new LinearLayout(this);
		LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		p.rightMargin = 5;
		l.addView(tv, p);
		sv.addView(l);
		lo.addView(sv,lop);
		return lo;
	}
	/**
	 * Rebuilds the flipper with only the welcome page at child 0, then draws the order without
	 * replacement. Each pick moves the last unused value into the picked slot. Example with 3
	 * entries and draws 1, 0, 0: temp goes [0,1,2] to [0,2] to [2], giving shuffle [1,0,2].
	 */
	private void resetShuffle(){
		flipper.removeAllViews();
		flipper.addView(addTextView(getString(R.string.welcome)));
		
		// 统计所有数组的总行数
		int all_lines=
		
		getResources().getStringArray(R.array.lines).length
		+getResources().getStringArray(R.array.lines2).length
		+getResources().getStringArray(R.array.lines3).length
		+getResources().getStringArray(R.array.lines4).length
		+getResources().getStringArray(R.array.lines5).length;
		
		allLines=all_lines;
		shuffle=new int[all_lines];
		int[] temp=new int[all_lines];
		Random r=new Random();
		int count=all_lines;
		for(int i=0;i<temp.length;i++){
			temp[i]=i;
		}
		for(int i=0;i<shuffle.length;i++){
			int id=r.nextInt(count);
			shuffle[i]=temp[id];
			temp[id]=temp[count - 1];
			count--;
		}
		// Matches the flipper, which now holds only the welcome page.
		index = 0;
		viewAdded = 0;
	}
	
	
	// 我的最爱
	private void showMyCollections(){
		Intent i=new Intent();
		i.setClass(this, MyCollections.class);
		this.startActivity(i);
	}
	
	// 邮件发送和”推荐”部分
	private String getCurrentStr(){
		// Works on any page, including the welcome page, whose text is returned as is.
		TextView tv=(TextView)(flipper.getCurrentView().findViewWithTag("text"));
		String currentStr="";
		if(tv.getText()!=null)currentStr=(String)tv.getText();
		return currentStr;
	}
	
	
	// 收藏按钮
	private void addCollection(){
		TextView tv=(TextView)(flipper.getCurrentView().findViewWithTag("text"));
		String currentStr="";
		if(tv.getText()!=null)currentStr=(String)tv.getText();
		// Empty text and the welcome text are skipped, so only real entries are stored.
		if("".equals(currentStr)||getString(R.string.welcome).equals(currentStr))return;
		InternalDBAdapter dba=new InternalDBAdapter(this);
		dba.open();
		dba.saveCollection(currentStr);
		dba.close();
		Toast.makeText(this, R.string.add_to_fav, 25).show();	
	}

	// 处理解码
	private String getText() {
		int i=shuffle[index];
		String s = null;
		if(i<getResources().getStringArray(R.array.lines).length){
			
			s=getResources().getStringArray(R.array.lines)[i];
			s=decoder.contentDecode(s);
			
		} else if(i>=getResources().getStringArray(R.array.lines).length 
				&& i<getResources().getStringArray(R.array.lines).length
				+getResources().getStringArray(R.array.lines2).length){
			
			i-=getResources().getStringArray(R.array.lines).length;
			s=getResources().getStringArray(R.array.lines2)[i];
			s=decoder.contentDecode(s);
			
		} else if(i>=getResources().getStringArray(R.array.lines).length 
				+getResources().getStringArray(R.array.lines2).length 
				&& i<getResources().getStringArray(R.array.lines).length
				+getResources().getStringArray(R.array.lines2).length 
				+getResources().getStringArray(R.array.lines3).length){
			
			i-=getResources().getStringArray(R.array.lines).length 
			+getResources().getStringArray(R.array.lines2).length;
			s=getResources().getStringArray(R.array.lines3)[i];
			s=decoder.contentDecode(s);
			
		} else if(i>=getResources().getStringArray(R.array.lines).length 
				+getResources().getStringArray(R.array.lines2).length 
				+getResources().getStringArray(R.array.lines3).length 
				&& i<getResources().getStringArray(R.array.lines).length
				+getResources().getStringArray(R.array.lines2).length  
				+getResources().getStringArray(R.array.lines3).length 
				+getResources().getStringArray(R.array.lines4).length){
			
			i-=getResources().getStringArray(R.array.lines).length 
			+getResources().getStringArray(R.array.lines2).length 
			+ getResources().getStringArray(R.array.lines3).length;
			s=getResources().getStringArray(R.array.lines4)[i];
			s=decoder.contentDecode(s);
			
		} else if(i>=getResources().getStringArray(R.array.lines).length 
				+getResources().getStringArray(R.array.lines2).length 
				+getResources().getStringArray(R.array.lines3).length 
				+getResources().getStringArray(R.array.lines4).length 
				&& i<getResources().getStringArray(R.array.lines).length  
				+getResources().getStringArray(R.array.lines2).length 
				+getResources().getStringArray(R.array.lines3).length 
				+getResources().getStringArray(R.array.lines4).length
				+getResources().getStringArray(R.array.lines5).length){
			
			i-=getResources().getStringArray(R.array.lines).length 
			+getResources().getStringArray(R.array.lines2).length 
			+getResources().getStringArray(R.array.lines3).length 
			+ getResources().getStringArray(R.array.lines4).length;
			s=getResources().getStringArray(R.array.lines5)[i];
			s=decoder.contentDecode(s);
			
		}
		return s;
	}
	
	
	/**
	 * Touches not consumed by child views go to the shared detector.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
	
	public class CommonGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		public boolean onDown(MotionEvent e) {
			return false;
		}

		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		public void onLongPress(MotionEvent e) {			
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		/**
		 * Any single tap moves forward.
		 */
		public boolean onSingleTapUp(MotionEvent arg0) {
			showNext();
			return true;
		}

		/**
		 * Only horizontal distance counts and velocity is ignored. Example: a start x of 400 and
		 * end x of 250 gives 150 > 120, so it moves forward; a difference below -120 moves back.
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			if (e1.getX() - e2.getX() > 120) {
				showNext();
				return true;
			} else if (e1.getX() - e2.getX() < -120) {
				showPrevious();
				return true;
			}
			return false;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	}

	/**
	 * When every shuffled entry has been passed, a new shuffle replaces all pages and paging
	 * restarts at the welcome page. A page is built only when index has caught up with viewAdded.
	 * Example: with viewAdded 3 and index 1 after stepping back twice, moving forward reuses child
	 * 2 without decoding.
	 */
	private void showNext() {
		if(index>=allLines)
			resetShuffle();
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_out));
		if(index>=viewAdded){
			flipper.addView(addTextView(getText()));
			viewAdded++;
		}
		flipper.showNext();
		index++;
	}

	private void showPrevious() {
		// At index 0 the welcome page is showing, so there is nothing before it.
		if(index!=0){
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			flipper.showPrevious();
			index--;
		}
	}
	
	// 对话框调用
	private void showDialog(){
		// The positive button opens the address stored in a string resource with ACTION_VIEW. The
		// negative button just dismisses the dialog.
		new AlertDialog.Builder(this)  
		 .setTitle(R.string.dearuser_title)  
		 .setMessage(R.string.dearuser_content)  
		 .setPositiveButton(R.string.dearuser_OK, new DialogInterface.OnClickListener() {  
			 public void onClick(DialogInterface arg0, int arg1) {  
				 Uri uri=Uri.parse(getResources().getString(R.string.dearuser_appurl));
				 startActivity(new Intent(Intent.ACTION_VIEW,uri));
			 }  
		})  
		.setNegativeButton(R.string.dearuser_skip, new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface arg0, int arg1) {  
				arg0.dismiss();  
			}
		})  
		.create()
		.show();  	
	}
	
	// 前往更多页面
	private void GoMoreTipPage(){
		Intent i=new Intent();
		i.setClass(this, More.class);
		this.startActivity(i);
	}

}
