/*
 * Loads a banner ad into an AdView found in the given activity's layout and listens for its
 * events, which it only writes to the debug log. The activity must have set its content view
 * before initAdViewByXML is called, because the view is looked up by id there.
 */
package com.LandaDex.SexJoke;

import android.app.Activity;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdMgr implements AdListener
{
	private Activity m_Activity;
	private AdView m_AdmobView;
	
	public AdMgr( Activity activity )
	{
		m_Activity = activity;
	}

	public void initAdViewByXML( int admobViewId )
	{ 
		m_AdmobView = (AdView) m_Activity.findViewById(admobViewId);
	    m_AdmobView.loadAd(new AdRequest()); // 加载广告
	    m_AdmobView.setAdListener(this);
	}
    public void onDismissScreen(Ad arg0) {
        Log.d("BeautyTip,Admob", "onDismissScreen");
    }

    public void onLeaveApplication(Ad arg0) {
        Log.d("BeautyTip,Admob", "onLeaveApplication");
    }

    public void onPresentScreen(Ad arg0) {
        Log.d("BeautyTip,Admob", "onPresentScreen");
    }

    public void onReceiveAd(Ad ad) {
        Log.d("BeautyTip,Admob", "Did Receive Ad");
    }

    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        Log.d("BeautyTip,Admob", "failed to receive ad (" + errorCode + ")");
    }



}
