/*
 * Holds process-wide constants and mutable static settings for the SDK, plus two lookup tables
 * that map failure codes to user-facing messages. SdkInitializer.init writes context, jarFileName,
 * FENBERIX_VOICE_SDK_VERSION and LOCAL_SIGNATRUE_VALUE. FenberixReceiver may also overwrite
 * jarFileName, so readers see whichever value was written last.
 */
package com.fenberix.video.sdk.constant;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VideoTroopsConstants {

	public static Context context;

	public static final boolean isDebug = false;

	public static final int tcpTimeoutMillseconds = 300000;

	public static final long reqTimeoutMillSeconds = 10 * 1000L;

	public static final int MAX_RECONNECT_TIMES = 3;

	public static final int HTTP_CONNECTIOIN_TIMEOUT = 10000;

	public static final int HTTP_SO_TIMEOUT = 10000;

	public static final String CHARSET = "UTF-8";

	/**
	 * Default jar name; replaced by a stored update's name when that update's version number is
	 * above 202.
	 */
	public static String jarFileName = "yaya_dynamic_realtime-voicesdk_2.0.2_201507241658.jar";

	public static String LOCAL_SIGNATRUE_VALUE = "";

	/**
	 * Starts at 202; SdkInitializer.init replaces it with a stored version number only when that
	 * number is larger.
	 */
	public static int FENBERIX_VOICE_SDK_VERSION = 202;

	public static final Long RESULT_REQ_OK = 0L;
	public static final Long RESULT_FAIL = -1L;
	public static final Long RESULT_OUT_RECONNECT_TIMES = -2L;
	public static final Long RESULT_NEWWORK_ERROR = -3L;

	public static final int REQUEST_OK = 0;
	public static final int FORCE_UPDATE = 1;
	public static final int NO_FORCE_UPDATE = 0;

	public static final int iStrWidth = 192;
	public static final int iStrHeigth = 144;

	/**
	 * Keyed by the Long result codes; RESULT_REQ_OK has no entry, so getMsg(0L) returns null.
	 */
	private static Map<Long, String> versionUpdateMsgCache = new HashMap<Long, String>();

	/**
	 * Keyed by DownloadError constant names as strings rather than by the enum values themselves.
	 */
	private static Map<String, String> downLoadMsgCache = new HashMap<String, String>();

	static {
		versionUpdateMsgCache.put(RESULT_FAIL, "服务器响应失败！");
		versionUpdateMsgCache.put(RESULT_OUT_RECONNECT_TIMES, "版本更新请求超时！");
		versionUpdateMsgCache.put(RESULT_NEWWORK_ERROR, "版本更新请求网络错误！");

		downLoadMsgCache.put(DownloadError.DOWNLOAD_FAIL.name(), "服务器响应失败！");
		downLoadMsgCache.put(DownloadError.OUT_RECONNECT_TIMES.name(), "版本更新请求超时！");
		downLoadMsgCache.put(DownloadError.DOWNLOAD_NETWORK_ERROR.name(), "版本更新请求网络错误！");
	}

	/**
	 * Reads downLoadMsgCache, not the version table, by a name such as
	 * DownloadError.DOWNLOAD_FAIL.name(); unknown names give null.
	 */
	public static String getVersionUpdateMsgCache(final String code) {
		return downLoadMsgCache.get(code);
	}

	public static String getMsg(final Long ver) {
		return versionUpdateMsgCache.get(ver);
	}

}
