// Stand-in for Facebook App Events: each event is logged.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Only logs, unlike the Facebook SDK, which sends each event to Facebook.
 */
public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";

	public static AppEventsLogger newLogger(Context context) {
		Log.i(TAG, "newLogger " + context);
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
		Log.i(TAG, "activateApp " + context);
	}

	public static void deactivateApp(Context context) {
		Log.i(TAG, "deactivateApp " + context);
	}

	public void logPurchase(BigDecimal amount, Currency currency) {
		Log.i(TAG, "logPurchase " + amount + " " + currency);
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		Log.i(TAG, "logEvent " + eventName + " " + valueToSum + " " + parameters);
	}
}
