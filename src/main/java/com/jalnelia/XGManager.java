/*
 * Static wrappers over JPush that start the push service in debug mode and add or clear local
 * notifications. addLocalNotification uses its seconds string as both the notification id and an
 * absolute broadcast time. addLocalNotificationLoop schedules one notification with a fixed title,
 * content, id and extras for three minutes after the current time.
 */
package com.jalnelia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推送管理
 */
@SuppressLint("SimpleDateFormat")
public class XGManager {

	public static void InitPush(Context context) {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(context);
		Log.i("jisdf", "jjjjjjjjjjjjjjjjjjjjjjjjjj");
	}

	public static int count = 1;
	public static long addLocalNotification(Context cont, String title,
			String content, String seconds) {
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);
		ln.setContent(content);
		ln.setTitle(title);
		// A non-numeric seconds string throws NumberFormatException here, before anything is
		// scheduled.
		ln.setNotificationId(Long.parseLong(seconds));
		// seconds is an absolute time in seconds and also the notification id; "60" gives 60000 ms
		// after the epoch.
		ln.setBroadcastTime(Long.parseLong(seconds) * 1000);
		JPushInterface.addLocalNotification(cont, ln);

		return 1111;
	}

	public static void addLocalNotificationLoop(Context cont, String title,
			String content, int seconds, int cycles) {
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);
		ln.setContent("addLocalNotificationLoop");
		ln.setTitle("addLocalNotificationLoop");
		ln.setNotificationId(11111111);
		// 1000 * 60 * 3 is 180000 ms, computed in int and then added to the long current time.
		ln.setBroadcastTime(System.currentTimeMillis() + 1000 * 60 * 3);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "jpush");
		map.put("test", "111");

		// The extras carry the map as a JSON object string with the keys name and test.
		JSONObject json = new JSONObject(map);

		ln.setExtras(json.toString());
		JPushInterface.addLocalNotification(cont, ln);
	}

	public static void clearLoacalNotifcations(Context cont) {
		JPushInterface.clearLocalNotifications(cont);
	}

	public static void StartNotification() {
	}
}
