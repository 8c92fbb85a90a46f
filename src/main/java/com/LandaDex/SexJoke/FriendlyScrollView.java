/*
 * A ScrollView that shows every touch to an optional gesture detector before scrolling as usual,
 * so gestures over scrolling content still register.
 */
package com.LandaDex.SexJoke;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that also hands every touch to a gesture detector, so taps and flings over a long
 * joke still turn pages while the joke scrolls.
 */
public class FriendlyScrollView extends ScrollView {
	private GestureDetector mDetector;

	public FriendlyScrollView(Context context) {
		super(context);
	}

	public void setGestureDetector(GestureDetector detector) {
		mDetector = detector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mDetector != null) {
			// The detector's result is ignored, so it never keeps the event from the scroll.
			mDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
