package com.fenberix.video.sdk.interfaces.config;

import android.content.Context;
import android.os.Environment;

import com.fenberix.video.sdk.constant.VideoTroopsConstants;
import com.fenberix.video.sdk.interfaces.util.StorageUtil;

import java.io.File;

public class ConfigManager {

	private static final ConfigManager instance = new ConfigManager();

	public boolean isDebug;

	public String hostAppKey;

	public static ConfigManager getInstance() {
		return instance;
	}

	public void init(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public Context getAppContext() {
		return VideoTroopsConstants.context;
	}

	public String getHostVersionName() {
		try {
			Context context = getAppContext();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	public String getHostAppKey() {
		return hostAppKey;
	}

	public String getExternalDir() {
		return new File(Environment.getExternalStorageDirectory(), "fenberix/voice").getPath();
	}

	public String getJarDir() {
		return StorageUtil.isSdcardAvailable() ? getExternalDir() : getAppContext().getFilesDir().getPath();
	}
}
