/*
 * Uploads cached statistics and crashes to the "/cpi/crash" endpoint on a single-thread scheduler,
 * and also offers a static upload of cached exceptions. start schedules run on the static
 * instance. run checks the network and the Wi-Fi-only setting, uploads statistics and then
 * crashes, and finally calls stop, so each start gives at most one upload pass. A cache is deleted
 * when the server answers en == 0 and is marked failed otherwise.
 */
package com.testin.agent.core;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.cache.CrashCacheDao;
import com.testin.agent.cache.CrashInfo;
import com.testin.agent.cache.StatisticCacheDao;
import com.testin.agent.model.ReportItem;
import com.testin.agent.util.CommonUtils;
import com.testin.agent.util.CrashUtils;
import com.testin.agent.util.LogUtils;
import com.testin.agent.util.NetUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheUploader implements Runnable {
	private Context context;
	private ScheduledExecutorService executor;
	private ScheduledFuture future;
	/**
	 * Guards against scheduling twice: schedule sets it, and cancelTask clears it on the static
	 * instance.
	 */
	private AtomicBoolean running = new AtomicBoolean(false);
	/**
	 * Static, so every instance and the static stop share one lock; it is reentrant, which lets
	 * run call stop while it already holds the lock.
	 */
	private static ReentrantLock lock = new ReentrantLock();
	private static CacheUploader instance;

	public CacheUploader(Context context) {
		this.context = context;
		executor = Executors.newSingleThreadScheduledExecutor();
	}

	/**
	 * Each call replaces the static instance, so start, stop and run then act on the newest one.
	 */
	public static CacheUploader create(Context context) {
		lock.lock();
		try {
			instance = new CacheUploader(context);
		} finally {
			lock.unlock();
		}
		return instance;
	}

	private void uploadCrashCache() throws JSONException {
		CrashCacheDao cacheDao = new CrashCacheDao(context);
		List<CrashInfo> crashList = cacheDao.getCrashes();
		String body = "";

		if (crashList.size() > 0) {
			JSONArray array = new JSONArray();
			for (CrashInfo crash : crashList) {
				ReportItem crashHeader = new ReportItem();
				// Type "10" is sent as a submit item and "11" as an exception item; any other type
				// is still added, with empty action and data. A non-numeric type throws
				// NumberFormatException, which run catches and reports, leaving the cache as it
				// was.
				switch (Integer.valueOf(crash.getType())) {
				case 10:
					crashHeader.setAction("submit");
					body = CrashUtils.toSubmitData(crash);
					break;
				case 11:
					crashHeader.setAction("exception");
					body = CrashUtils.toExceptionData(crash);
					break;
				default:
					crashHeader.setAction("");
					body = "";
					break;
				}
				crashHeader.setData(body);
				array.put(crashHeader.toJson());
			}
			body = array.toString();
			if (!TextUtils.isEmpty(body)) {
				if (upload(body)) {
					cacheDao.deleteCrashes();
					LogUtils.info("Upload crash cache succeed.");
				} else {
					cacheDao.markCrashesFailed();
					LogUtils.info("Upload crash cache failed.");
				}
			}
		}

	}

	/**
	 * 上传数据到服务端
	 * 
	 * @param param
	 *            上传的服务端的参数
	 */
	private static boolean upload(String param) throws JSONException {
		// Posts with tag "submore" and a 30000 ms timeout. It returns true only if the reply is
		// non-empty and its en field is 0; a reply that is not JSON or lacks en throws
		// JSONException.
		String result = HttpSender.post(NetUtils.buildUrl("/cpi/crash"),
				param, "submore", 30000);
		if (!TextUtils.isEmpty(result) && new JSONObject(result).getInt("en") == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 上传异常信息的缓存数据
	 * 
	 * @throws JSONException
	 */
	public static void uploadExceptionCache(Context context)
			throws JSONException {
			// Not called by run; it reads only the exception entries and sends each one as an
			// exception item.
			CrashCacheDao cacheDao = new CrashCacheDao(context);
			List<CrashInfo> exceptions = cacheDao.getExceptions();
			if (exceptions.size() > 0) {
				JSONArray array = new JSONArray();
				for (CrashInfo exception : exceptions) {
					ReportItem exceptionHeader = new ReportItem();
					String eStr = CrashUtils
							.toExceptionData(exception);
					exceptionHeader.setAction("exception");
					exceptionHeader.setData(eStr);

					array.put(exceptionHeader.toJson());
				}
				String body = array.toString();
				if (!TextUtils.isEmpty(body)) {
					if (upload(body)) {
						cacheDao.deleteExceptions();
						LogUtils.info("Upload exception cache succeed.");
					} else {
						cacheDao.markExceptionsFailed();
						LogUtils.info("Upload exception cache failed.");
					}
				}
			}
	}

	private void uploadStatisticCache() throws JSONException {
		StatisticCacheDao cacheDao = new StatisticCacheDao(context);
		List<ReportItem> statisticHeaderList = cacheDao.getAll();
		if (statisticHeaderList.size() > 0) {
			JSONArray array = new JSONArray();
			for (ReportItem cacheHeader : statisticHeaderList) {
				array.put(cacheHeader.toJson());
			}
			String body = array.toString();
			if (!TextUtils.isEmpty(body)) {
				if (upload(body)) {
					cacheDao.deleteAll();
					LogUtils.info("Upload start statistic cache succeed.");
				} else {
					cacheDao.markAllFailed();
					LogUtils.info("Upload start statistic cache failed.");
				}
			}
		}
	}

	private void schedule() {
		if (!running.get()) {
			running.set(true);
			// A zero initial delay starts the pass at once; the 3000 ms period only matters if a
			// pass ends without stopping.
			future = executor.scheduleAtFixedRate(this, 0, 3000,
					TimeUnit.MILLISECONDS);
		}
	}

	private void cancelTask(boolean interrupt) {
		if (running.get()) {
			lock.lock();
			try {
				instance.running.set(false);
				instance.future.cancel(interrupt);
			} finally {
				lock.unlock();
			}
		}
	}

	public static void stop() {
		if (instance != null) {
			instance.cancelTask(true);
		}
	}

	public void start() {
		if (instance != null) {
			lock.lock();
			try {
				instance.schedule();
			} finally {
				lock.unlock();
			}
		}
	}

	@Override
	public void run() {
		if (instance.running.get()) {
			lock.lock();
			try {
				if (!NetUtils.isConnected(context)) {
					LogUtils.warn("Current network is disconnected or disabled");
					stop();
					return;
				}
				// When off Wi-Fi with Wi-Fi-only reporting on, the pass stops without uploading
				// and the cache stays for a later start.
				if (!CommonUtils.isWifi()
						&& AgentState.config.isReportOnlyWifi()) {
					stop();
					return;
				}
				// Separate catches let the crash upload still run when the statistic upload fails.
				try {
					uploadStatisticCache();
				} catch (Exception e) {
					TestinCrashHandler.reportException(e);
				}
				try {
					uploadCrashCache();
				} catch (Exception e) {
					TestinCrashHandler.reportException(e);
				}
				stop();
			} finally {
				lock.unlock();
			}
		}
	}

}
