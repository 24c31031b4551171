package com.peldevik.cge.sdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.peldevik.cge.sdk.api.CgeSdkCallback;
import com.peldevik.cge.sdk.app.AppUtil;
import com.peldevik.cge.sdk.callback.CgeCallback.ExitResult;
import com.peldevik.cge.sdk.callback.CgeCallback.InitResult;
import com.peldevik.cge.sdk.callback.CgeCallback.LoginResult;
import com.peldevik.cge.sdk.callback.CgeCallback.LogoutResult;
import com.peldevik.cge.sdk.callback.CgeCallback.PurchaseResult;
import com.peldevik.cge.sdk.info.CgeOrderInfo;
import com.peldevik.cge.sdk.info.CgeUserInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道基类：渠道的结果经notify*在主线程交给CgeSdk.init时传入的回调
 */
public abstract class Channel {
	public CgeSdkCallback callback;
	public Activity activity;

	public abstract String getChannelId();

	public abstract String getChannelVersion();

	public abstract void onParseChannelParameters(JSONObject channelParams) throws JSONException;

	public abstract void init(Activity activity);

	public abstract void login(Activity activity, Map<String, String> loginExtend);

	public abstract void logout(Activity activity);

	public abstract void purchase(Activity activity, Map<String, String> purchaseInfo);

	public void onSubmitGameData(Activity activity, Map<String, String> datas) {
	}

	/**
	 * 渠道没有自己的退出界面
	 */
	public void exit(Activity activity) {
		post(() -> callback.onExitResult(ExitResult.NO_EXIT_PAGE));
	}

	public void onVerifyAccountSucceed(Activity activity, CgeUserInfo userInfo) {
		reportLogin(userInfo);
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	protected void notifyInitSucceed() {
		post(() -> callback.onInitializedResult(InitResult.SUCCEED, getChannelId()));
	}

	protected void notifyInitFailed(String message) {
		post(() -> callback.onInitializedResult(InitResult.FAILED, message));
	}

	protected void notifyLoginSucceed(CgeUserInfo userInfo, boolean verify) {
		if (verify) {
			onVerifyAccountSucceed(activity, userInfo);
		} else {
			reportLogin(userInfo);
		}
	}

	private void reportLogin(CgeUserInfo userInfo) {
		post(() -> callback.onLoginResult(LoginResult.SUCCEED, "id=" + userInfo.id + "&token=" + userInfo.token));
	}

	protected void notifyLoginFailed(String message) {
		post(() -> callback.onLoginResult(LoginResult.FAILED, message));
	}

	protected void notifyLoginCanceled() {
		post(() -> callback.onLoginResult(LoginResult.CANCELED, ""));
	}

	protected void notifyLogoutSucceed() {
		post(() -> callback.onLogoutResult(LogoutResult.SUCCEED, ""));
	}

	protected void notifyPurchaseFinished(CgeOrderInfo orderInfo, Map<String, String> purchaseExtend, boolean succeed) {
		post(() -> callback.onPurchaseResult(succeed ? PurchaseResult.SUCCEED : PurchaseResult.FAILED,
				"orderId=" + orderInfo.orderId + "&status=" + orderInfo.status));
	}

	protected void notifyPurchaseFailed(String message) {
		post(() -> callback.onPurchaseResult(PurchaseResult.FAILED, message));
	}

	protected void notifyPurchaseCanceled() {
		post(() -> callback.onPurchaseResult(PurchaseResult.CANCELED, ""));
	}

	private void post(Runnable result) {
		AppUtil.runOnMainThread(result);
	}
}
