// Stand-in for the AppsFlyer attribution service: each call is logged.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Only logs, unlike AppsFlyer, which sends each tracking call to its servers.
 */
public class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";

	public static void setAppsFlyerKey(String key) {
		Log.i(TAG, "setAppsFlyerKey " + key);
	}

	public static void sendTracking(Context context) {
		Log.i(TAG, "sendTracking " + context);
	}

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
	}

	public static void onActivityResume(Context context) {
		Log.i(TAG, "onActivityResume " + context);
	}

	public static void onActivityPause(Context context) {
		Log.i(TAG, "onActivityPause " + context);
	}
}
