package com.selratec.uneimage.animaux.de;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's one analytics tracker, which every screen reports through.
 */
public class AnalyticsApplication extends Application {

	private static final String TRACKING_ID = "UA-XXXXXXXX-X";

	private Tracker mTracker;

	/**
	 * Makes the tracker on first use and returns the same one afterwards.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
		}
		return mTracker;
	}
}
