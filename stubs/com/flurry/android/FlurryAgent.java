package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent, whose init(Context, String) no served version has. It
 * keeps the key and whether a session is on, and reports nothing.
 */
public final class FlurryAgent {

	private static String apiKey;
	private static boolean sessionActive;

	private FlurryAgent() {
	}

	public static void init(Context context, String key) {
		apiKey = key;
	}

	public static void onStartSession(Context context) {
		sessionActive = apiKey != null;
	}

	public static void onEndSession(Context context) {
		sessionActive = false;
	}

	public static boolean isSessionActive() {
		return sessionActive;
	}
}
