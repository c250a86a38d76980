/*
 * Stand-in for the Flurry analytics library, which no registry here serves and which is not rebuilt:
 * each event is only written to the log.
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	public static void logEvent(String event) {
		Log.i("FlurryAgent", event);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i("FlurryAgent", event + " " + params);
	}
}
