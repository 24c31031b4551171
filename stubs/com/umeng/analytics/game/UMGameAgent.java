// Stand-in for the Umeng game analytics service: each call is logged.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Only logs, unlike Umeng's agent, which records sessions, sign-ins and payments and reports them
 * to Umeng.
 */
public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.i(TAG, "init " + context);
	}

	public static void onProfileSignIn(String provider, String uid) {
		Log.i(TAG, "onProfileSignIn " + provider + " " + uid);
	}

	public static void onProfileSignIn(String uid) {
		Log.i(TAG, "onProfileSignIn " + uid);
	}

	public static void onProfileSignOff() {
		Log.i(TAG, "onProfileSignOff");
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.i(TAG, "pay " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public static void buy(String item, int number, double price) {
		Log.i(TAG, "buy " + item + " " + number + " " + price);
	}

	public static void setPlayerLevel(int level) {
		Log.i(TAG, "setPlayerLevel " + level);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}
}
