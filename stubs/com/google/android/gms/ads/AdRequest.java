package com.google.android.gms.ads;

/**
 * Plain stand-in for an ad request of the Google Mobile Ads service: it carries nothing.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
