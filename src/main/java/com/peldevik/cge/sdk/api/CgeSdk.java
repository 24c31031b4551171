package com.peldevik.cge.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.peldevik.cge.sdk.app.AppUtil;
import com.peldevik.cge.sdk.callback.CgeCallback.InitResult;
import com.peldevik.cge.sdk.channel.Channel;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK入口：按设置文件settings.json建立渠道，并把游戏和Activity的调用交给它
 */
public class CgeSdk {
	private static CgeSdk instance;
	Channel channel;

	public static CgeSdk getInstance() {
		if (instance == null) {
			instance = new CgeSdk();
		}
		return instance;
	}

	public void init(Activity activity, CgeSdkCallback callback) {
		JSONObject settings;
		try {
			settings = new JSONObject(new String(activity.getAssets().open("settings.json").readAllBytes(),
					StandardCharsets.UTF_8));
		} catch (Exception e) {
			settings = new JSONObject();
		}
		init(activity, callback, settings);
	}

	/**
	 * 渠道只建立一次；设置不全时报告初始化失败，不再初始化渠道
	 */
	void init(Activity activity, CgeSdkCallback callback, JSONObject settings) {
		try {
			if (channel == null) {
				channel = (Channel) Class.forName(settings.getString("channel")).newInstance();
			}
			channel.callback = callback;
			channel.activity = activity;
			channel.onParseChannelParameters(settings.getJSONObject("channelParams"));
		} catch (Exception e) {
			AppUtil.runOnMainThread(() -> callback.onInitializedResult(InitResult.FAILED, e.toString()));
			return;
		}
		channel.init(activity);
	}

	public void login(Activity activity, Map<String, String> loginExtend) {
		channel.login(activity, loginExtend);
	}

	public void logout(Activity activity) {
		channel.logout(activity);
	}

	public void purchase(Activity activity, Map<String, String> purchaseInfo) {
		channel.purchase(activity, purchaseInfo);
	}

	public void submitGameData(Activity activity, Map<String, String> datas) {
		channel.onSubmitGameData(activity, datas);
	}

	public void exit(Activity activity) {
		channel.exit(activity);
	}

	public void onCreate(Activity activity) {
		channel.onCreate(activity);
	}

	public void onStart(Activity activity) {
		channel.onStart(activity);
	}

	public void onRestart(Activity activity) {
		channel.onRestart(activity);
	}

	public void onResume(Activity activity) {
		channel.onResume(activity);
	}

	public void onPause(Activity activity) {
		channel.onPause(activity);
	}

	public void onStop(Activity activity) {
		channel.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		channel.onDestroy(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		channel.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		channel.onNewIntent(activity, intent);
	}
}
