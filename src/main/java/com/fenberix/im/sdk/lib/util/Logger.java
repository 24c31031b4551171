package com.fenberix.im.sdk.lib.util;

public class Logger {

	public static void log(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
