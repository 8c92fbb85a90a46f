/*
 * Loads a fixed web page into a WebView and hides the progress bar once the page has finished
 * loading.
 */
package com.LandaDex.SexJoke;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the maker's other apps. The progress bar stays until the page has finished loading.
 */
public class More extends Activity {
	/**
	 * Package-visible, so the test can compare it with the URL that was loaded.
	 */
	static final String MORE_URL = "https://play.google.com/store/apps/developer?id=LandaDex";
	private ProgressBar pb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		pb = (ProgressBar) findViewById(R.id.More_pb);
		WebView wv = (WebView) findViewById(R.id.More_webView);
		// The bar is hidden only from this callback; if onPageFinished fires more than once, it
		// simply hides the bar again.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				pb.setVisibility(View.GONE);
			}
		});
		wv.loadUrl(MORE_URL);
	}
}
