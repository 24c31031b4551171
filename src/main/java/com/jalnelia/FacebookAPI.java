/*
 * Static helpers that log Facebook App Events: a purchase with an amount and currency code, and a
 * named event with a numeric value and a description parameter. Each call builds a new
 * AppEventsLogger for the given context. Amounts arrive as strings, so a non-numeric money or
 * value, or an unknown currency code, throws out of the call after its first log line.
 */
package com.jalnelia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.unity3d.player.UnityPlayer;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookAPI {
	
	private static final Activity gameActivity = 
			UnityPlayer.currentActivity;
	
	/** App Event**/
	public static void LogPurchase(Activity activity, String money, String currency) {
		Log.d("facebookEven","Add to logPurchase event.....currency = " + currency +" money = "+ money);
		AppEventsLogger logger = AppEventsLogger
				.newLogger(activity);
 
		// money must parse as a double or this throws.
		logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(money)),
				Currency.getInstance(currency));
		Log.d("facebookEven","Add to logPurchase event.....end");
	}
	
	public static void LogEvent(Context context, String logEventType, String value, String parameter ) {
		Log.d("facebookEven","Add to logEvent event.....");
		AppEventsLogger logger = AppEventsLogger.newLogger(context);

		Bundle parameters = new Bundle();
		parameters.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION,
				parameter);
 
		// Example: value "2.5" becomes the event value 2.5, with parameter stored under the
		// description key.
		logger.logEvent(logEventType,
				Double.valueOf(value), parameters);
		
		Log.d("facebookEven","Add to logEvent event.....end");

	}
}
