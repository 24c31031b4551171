package com.testin.agent.util;

import android.content.Context;

import com.testin.agent.cache.CrashCacheDao;
import com.testin.agent.cache.CrashInfo;

import java.util.Map;

import org.json.JSONObject;

public class CrashUtils {
	public static CrashInfo createCrashInfo(Context context, int kind, int type, String msg,
			String stack, String screenShot) {
		CrashInfo c = new CrashInfo();
		c.kind = kind;
		c.type = type;
		c.pkg = context.getPackageName();
		c.msg = msg;
		c.stack = stack;
		c.shot = screenShot;
		c.time = CommonUtils.timestamp;
		return c;
	}

	public static String toSubmitData(CrashInfo c) {
		return new JSONObject(Map.of("pkg", c.pkg, "kind", c.kind, "msg", c.msg, "et", c.stack,
				"ss", c.shot, "tm", c.time)).toString();
	}

	public static String toExceptionData(CrashInfo c) {
		return new JSONObject(Map.of("pkg", c.pkg, "msg", c.msg, "et", c.stack, "tm", c.time))
				.toString();
	}

	public static void saveToCache(Context context, CrashInfo c) {
		new CrashCacheDao(context).add(c);
	}
}
