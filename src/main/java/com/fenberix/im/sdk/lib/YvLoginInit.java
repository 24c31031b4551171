package com.fenberix.im.sdk.lib;

import android.content.Context;

import com.fenberix.im.sdk.lib.util.Logger;

public class YvLoginInit {

	public static Context appContext;

	public static String appId;

	public static void initApplicationOnCreate(Context context, String appId) {
		appContext = context.getApplicationContext();
		YvLoginInit.appId = appId;
		Logger.log("YvLoginInit", "initApplicationOnCreate appId=" + appId);
	}
}
