/*
 * Uncaught-exception handler that records a crash and tries to send it to the "/cpi/crash"
 * endpoint before handing control on. A lazily created single instance remembers the default
 * handler present when it was built. sendCrash starts a CrashReportThread and spins until the
 * shared finished flag is set, while sendCrashAsync starts one without waiting, unless stopped is
 * set. submitReport posts the crash with the latest cached statistic, and saves the crash to the
 * cache whenever it cannot send it or the server rejects it.
 */
package com.testin.agent.core;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;
import com.testin.agent.cache.CrashInfo;
import com.testin.agent.cache.StatisticCacheDao;
import com.testin.agent.model.ReportItem;
import com.testin.agent.util.CommonUtils;
import com.testin.agent.util.CrashUtils;
import com.testin.agent.util.NetUtils;
import com.testin.agent.util.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 集成Testin的应用，当程序崩溃时报告异常的异常捕获
 */
public class TestinCrashHandler implements Thread.UncaughtExceptionHandler {
	Context context;
	private static TestinCrashHandler instance;

	private Thread.UncaughtExceptionHandler defaultHandler;
	public static TestinUncaughtExceptionHandler testinHandler;
	/**
	 * Volatile so that the spin in sendCrash sees the write made by the report thread.
	 */
	volatile boolean finished = false;
	boolean stopped = false;

	private TestinCrashHandler(Context ctx) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * 获取实例
	 * 
	 * @param ctx
	 *            上下文
	 * @return 此类实例
	 */
	public static TestinCrashHandler getInstance(Context ctx) {
		// Later calls return the first instance and ignore their context.
		if (instance == null) {
			instance = new TestinCrashHandler(ctx);
		}
		return instance;
	}

	/**
	 * 提交异常报告
	 * 
	 * @param bean
	 *            异常数据bean
	 */
	void submitReport(CrashInfo bean) {
		ReportItem crashHeader = new ReportItem();
		StatisticCacheDao cacheDao = new StatisticCacheDao(context);
		ReportItem statisticHeader = cacheDao.getLatest();
		// Sends only when connected and either on Wi-Fi or not limited to Wi-Fi; on mobile data
		// with Wi-Fi-only on, the crash goes to the cache.
		if (NetUtils.isConnected(context)
				&& (CommonUtils.isWifi() || !AgentState.config.isReportOnlyWifi())) {
			// A type other than 10 or 11 leaves the item without action or data, but it is still
			// sent.
			switch (Integer.valueOf(bean.getType())) {
			case 11:
				crashHeader.setAction("exception");
				crashHeader.setData(CrashUtils.toExceptionData(bean));
				break;
			case 10:
				crashHeader.setAction("submit");
				crashHeader.setData(CrashUtils.toSubmitData(bean));
				break;
			}
			JSONArray params = new JSONArray();
			params.put(crashHeader.toJson());
			if (statisticHeader != null) {
				params.put(statisticHeader.toJson());
			}
			try {
				CommonUtils.setTimestamp(null);
				int timeout = PrefsUtils
						.getTimeout(context);
				String result = HttpSender.post(NetUtils.buildUrl("/cpi/crash"),
						params.toString(), "submore", timeout);
				if (TextUtils.isEmpty(result)) {
					CrashUtils.saveToCache(context, bean);
					return;
				}
				JSONObject json = new JSONObject(result);
				// On en 0, the statistic sent with the crash is removed from its cache; any other
				// code keeps the crash in the cache and marks that statistic failed.
				switch (json.getInt("en")) {
				case 0:
					if (statisticHeader != null) {
						cacheDao.delete(-1);
					}
					break;
				default:
					CrashUtils.saveToCache(context, bean);
					if (statisticHeader != null) {
						cacheDao.markFailed(-1);
					}
					break;
				}
			} catch (Exception e) {
				CrashUtils.saveToCache(context,
						bean);
				reportException(e);
			} finally {
				finished = true;
			}
		} else {
			CrashUtils.saveToCache(context, bean);
			finished = true;
		}
	}

	/**
	 * 上报SDK内部捕获的异常
	 */
	public static void reportException(Exception e) {
		// Every error is swallowed, so reporting an internal exception never throws back into its
		// caller.
		try {
			if (CommonUtils.isWifi() || !AgentState.config.isReportOnlyWifi()) {
				JSONObject argsJson = new JSONObject();
				argsJson.put("et", CommonUtils.getStackTrace(e));
				String paramsStr = argsJson.toString();
				if (NetUtils.isConnected(AgentState.context)) {
					HttpSender.post(NetUtils.buildUrl("/cpi/crash"), paramsStr,
							"sdkcatch", 30000);
				}
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * 立即发送异常信息
	 * 
	 * @param args
	 *            异常发生时的调用栈
	 */
	@SuppressWarnings("unused")
	public void sendCrash(int type, String args, String screenShot) {
		if (context == null) {
			reportException(new Exception("mContext is null"));
			return;
		}
		CommonUtils.setTimestamp(null);
		CrashReportThread thread = new CrashReportThread(this, type,
				args, screenShot);
		thread.start();
		while (!finished) {
			try {
				Thread.sleep(1);
			} catch (Exception e) {
				reportException(e);
			}
		}
	}

	/**
	 * 异步方式发送异常信息
	 * 
	 * @param args
	 *            异常发生时的调用栈
	 */
	public void sendCrashAsync(int type, String args, String screenShot) {
		if (context != null && !stopped) {
			CommonUtils.setTimestamp(null);
			CrashReportThread crashSender = new CrashReportThread(
					this, type, args, screenShot);
			crashSender.start();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Once a report has finished, a later uncaught exception kills the process at once instead
		// of reporting again.
		if (finished) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			sendCrash(0,
					CommonUtils.getStackTrace(ex), "");
		}
		// Only one of the two handlers runs: the Testin one, after a 2000 ms sleep, is preferred
		// over the previous default.
		if (testinHandler != null) {
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
				reportException(e);
			}
			testinHandler.testinUncaughtException();
		} else if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
