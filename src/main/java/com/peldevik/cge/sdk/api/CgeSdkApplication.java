package com.peldevik.cge.sdk.api;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.peldevik.cge.sdk.app.AppUtil;

public class CgeSdkApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// SDK回调通过主线程Handler交给游戏
		AppUtil.mMainHandler = new Handler(Looper.getMainLooper());
	}
}
