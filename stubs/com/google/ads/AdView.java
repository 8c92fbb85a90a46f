// Stand-in for the ad SDK's banner view (no ad service is rebuilt here): a View that a layout can
// declare; it serves no ads and reaches no network.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This body is empty, unlike the SDK, which requests and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}
}
