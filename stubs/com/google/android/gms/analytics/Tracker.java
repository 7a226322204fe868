package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker. It records each hit it is sent, with the screen name
 * current at that time, and sends nothing anywhere.
 */
public class Tracker {

	public static final String SCREEN = "screen";

	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;
	private boolean advertisingIdCollection;

	public void enableAdvertisingIdCollection(boolean enabled) {
		advertisingIdCollection = enabled;
	}

	public boolean isAdvertisingIdCollectionEnabled() {
		return advertisingIdCollection;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> recorded = new HashMap<String, String>(hit);
		recorded.put(SCREEN, screenName);
		hits.add(recorded);
	}

	public List<Map<String, String>> getHits() {
		return hits;
	}
}
