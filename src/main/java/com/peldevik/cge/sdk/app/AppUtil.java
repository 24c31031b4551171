package com.peldevik.cge.sdk.app;

import android.os.Handler;

public class AppUtil {

	public static Handler mMainHandler = null;
	
	/**
	 * mMainHandler starts null and has to be assigned before the first call.
	 */
	public static void runOnMainThread(Runnable runnable) {
		mMainHandler.post(runnable);
	}
	
}
