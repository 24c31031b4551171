package com.testin.agent.util;

import android.content.Context;

/**
 * Agent 的偏好设置：上报方式(0 立即上报，1 只写入缓存)与超时(ms)
 */
public class PrefsUtils {
	public static int getReportMode(Context context) {
		return context.getSharedPreferences("testin", 0).getInt("reportMode", 0);
	}

	public static int getTimeout(Context context) {
		return context.getSharedPreferences("testin", 0).getInt("timeout", 30000);
	}
}
