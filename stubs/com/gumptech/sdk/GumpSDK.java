// Stand-in for the Gump sign-in and billing service: guest sign-in from the device, and billing that answers unpaid.
package com.gumptech.sdk;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.gumptech.sdk.bean.GumpUser;
import com.gumptech.sdk.callback.InitializeCallback;
import com.gumptech.sdk.callback.LoginStateListener;
import com.gumptech.sdk.callback.PurchaseCallback;

import java.util.UUID;

public class GumpSDK {
	private static final String TAG = "GumpSDK";
	public static LoginStateListener userStateListener;
	/** The last purchase's callback: billing answers unpaid, only a test's own call may answer it otherwise. */
	public static PurchaseCallback purchaseCallback;

	public static void init(Activity activity, String appId, String appKey, String channelID, InitializeCallback callback) {
		Log.i(TAG, "init " + appId + " " + appKey + " " + channelID);
		// The service knows numeric app ids with a key only.
		callback.initComplete(appId.matches("\\d+") && !appKey.isEmpty() ? 0 : 1);
	}

	public static void setDebugState(boolean debug) {
		Log.i(TAG, "setDebugState " + debug);
	}

	public static void setFBEnable(boolean enable) {
		Log.i(TAG, "setFBEnable " + enable);
	}

	public static void setScreenLandscape(boolean landscape) {
		Log.i(TAG, "setScreenLandscape " + landscape);
	}

	public static void setUserStateListener(LoginStateListener listener) {
		Log.i(TAG, "setUserStateListener " + listener);
		userStateListener = listener;
	}

	/** The login screen: signs in the device's guest account. */
	public static void start(Activity activity) {
		Log.i(TAG, "start " + activity);
		String uid = "guest" + Integer.toHexString((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).hashCode());
		userStateListener.onLoginSuccess(new GumpUser(uid, UUID.randomUUID().toString(), 4));
	}

	public static void logout(Activity activity) {
		Log.i(TAG, "logout " + activity);
		userStateListener.onLogout();
	}

	public static void pay(Activity activity, Bundle params, String userId, PurchaseCallback callback) {
		Log.i(TAG, "pay " + params + " " + userId);
		purchaseCallback = callback;
		callback.onPurchaseError(1, "unpaid");
	}
}
