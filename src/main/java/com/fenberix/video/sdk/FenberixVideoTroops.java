package com.fenberix.video.sdk;

import android.content.Context;

import com.fenberix.video.sdk.constant.VideoTroopsConstants;
import com.fenberix.video.sdk.interfaces.config.ConfigManager;
import com.fenberix.video.sdk.interfaces.logic.SdkInitializer;

public class FenberixVideoTroops {

	public static void initApplicationOnCreate(Context context, String appId) {
		ConfigManager.getInstance().hostAppKey = appId;
		SdkInitializer.getInstance().init(context, VideoTroopsConstants.isDebug);
	}
}
