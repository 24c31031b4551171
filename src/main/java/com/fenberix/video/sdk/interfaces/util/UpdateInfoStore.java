package com.fenberix.video.sdk.interfaces.util;

import android.content.SharedPreferences;

import com.fenberix.video.sdk.interfaces.config.ConfigManager;
import com.fenberix.video.sdk.interfaces.logic.model.LocalStroeUpdateInfo;

public class UpdateInfoStore {

	/**
	 * 读取本地保存的更新信息（jar名称、版本号），没有时返回null
	 */
	public static LocalStroeUpdateInfo load(String hostVersionName, String hostAppKey) {
		SharedPreferences sp = ConfigManager.getInstance().getAppContext()
				.getSharedPreferences("fenberix_update_" + hostAppKey + "_" + hostVersionName, 0);
		if (!sp.contains("number")) {
			return null;
		}
		return new LocalStroeUpdateInfo(sp.getString("name", null), sp.getInt("number", 0));
	}
}
