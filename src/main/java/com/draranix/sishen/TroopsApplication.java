/*
 * Application subclass that, on creation, reads two app ids from the manifest meta-data and hands
 * them to the video SDK and IM SDK initializers once the parent SDK application has set up. Both
 * getters do the same lookup under different keys. Any failure, such as absent meta-data or a
 * missing key, is printed and yields null, and that null is then passed on as the id.
 */
package com.draranix.sishen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import com.peldevik.cge.sdk.api.CgeSdkApplication;
import com.fenberix.im.sdk.lib.YvLoginInit;
import com.fenberix.video.sdk.FenberixVideoTroops;

public class TroopsApplication extends CgeSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		// 设置云娃视频的appid
		String troopsAppId = getTroopsAppId(this);
		FenberixVideoTroops.initApplicationOnCreate(this, troopsAppId);
		// 设置云娃IM SDK的appid
		String yvImSdkAppId = getYvImSdkAppId(this);
		YvLoginInit.initApplicationOnCreate(this, yvImSdkAppId);
	}

	/**
	 * 解析清单中的TroopsAppId信息
	 */
	public String getTroopsAppId(Context context) {
		String troopsAppId = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Object value = info.metaData.get("TroopsAppId");
			troopsAppId = value.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return troopsAppId;
	}

	/**
	 * 解析清单中的YvImSdkAppId信息
	 */
	public String getYvImSdkAppId(Context context) {
		String yvImSdkAppId = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Object value = info.metaData.get("YvImSdkAppId");
			yvImSdkAppId = value.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return yvImSdkAppId;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext so that the base context exists before MultiDex loads
		// the secondary dex files.
		MultiDex.install(this);
	}
}
