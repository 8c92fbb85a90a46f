// Stand-in for the ad SDK's AdRequest (no ad service is rebuilt here): an empty request.
package com.google.ads;

public class AdRequest {
	/**
	 * Only NO_FILL exists here, unlike the SDK's enum, which has further error codes.
	 */
	public enum ErrorCode {
		NO_FILL
	}

	public AdRequest() {
	}
}
