/*
 * Builds each hit as a new map whose "type" is "screenview" or "event".
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics hit builders: each builds the fields of one hit.
 */
public class HitBuilders {

	public static final String TYPE = "type";
	public static final String CATEGORY = "category";
	public static final String ACTION = "action";

	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put(TYPE, "screenview");
			return hit;
		}
	}

	public static class EventBuilder {
		private final Map<String, String> hit = new HashMap<String, String>();

		public EventBuilder() {
			hit.put(TYPE, "event");
		}

		public EventBuilder setCategory(String category) {
			hit.put(CATEGORY, category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put(ACTION, action);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}
}
