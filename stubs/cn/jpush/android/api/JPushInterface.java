// Stand-in for the JPush push service: it keeps the local notifications added until they are cleared.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Only logs, unlike JPush, which starts its push service; local notifications are listed here,
 * never shown.
 */
public class JPushInterface {
	private static final String TAG = "JPushInterface";
	private static final List<JPushLocalNotification> localNotifications = new ArrayList<JPushLocalNotification>();

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.i(TAG, "init " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void addLocalNotification(Context context, JPushLocalNotification notification) {
		localNotifications.add(notification);
		Log.i(TAG, "addLocalNotification " + notification + " pending=" + localNotifications.size());
	}

	public static void clearLocalNotifications(Context context) {
		localNotifications.clear();
		Log.i(TAG, "clearLocalNotifications pending=0");
	}
}
