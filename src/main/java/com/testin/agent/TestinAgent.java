package com.testin.agent;

import android.content.Context;

import com.testin.agent.cache.StatisticCacheDao;
import com.testin.agent.core.AgentState;
import com.testin.agent.core.CacheUploader;
import com.testin.agent.core.TestinCrashHandler;
import com.testin.agent.model.ReportItem;
import com.testin.agent.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Testin 崩溃上报的入口
 */
public class TestinAgent {
	/**
	 * 接管未捕获异常，记下本次启动的统计，并上传缓存
	 */
	public static void init(Context context) {
		context = context.getApplicationContext();
		AgentState.context = context;
		Thread.setDefaultUncaughtExceptionHandler(TestinCrashHandler.getInstance(context));
		ReportItem start = new ReportItem();
		start.setAction("start");
		start.setData(new JSONObject(Map.of("pkg", context.getPackageName(), "tm",
				System.currentTimeMillis())).toString());
		new StatisticCacheDao(context).add(start);
		CacheUploader.create(context).start();
	}

	public static void setLocalDebug(boolean debug) {
		LogUtils.debug = debug;
	}
}
