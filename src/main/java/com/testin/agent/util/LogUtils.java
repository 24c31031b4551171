package com.testin.agent.util;

import android.util.Log;

public class LogUtils {
	public static boolean debug;

	public static void info(String msg) {
		if (debug) {
			Log.i("TestinAgent", msg);
		}
	}

	public static void warn(String msg) {
		if (debug) {
			Log.w("TestinAgent", msg);
		}
	}
}
