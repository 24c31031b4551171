package com.testin.agent.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.testin.agent.core.AgentState;

public class CommonUtils {
	static long timestamp;

	public static boolean isWifi() {
		NetworkInfo info = NetUtils.network(AgentState.context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 记下上报的时间，null 为现在
	 */
	public static void setTimestamp(Long time) {
		timestamp = time == null ? System.currentTimeMillis() : time;
	}

	public static String getStackTrace(Throwable t) {
		return Log.getStackTraceString(t);
	}
}
