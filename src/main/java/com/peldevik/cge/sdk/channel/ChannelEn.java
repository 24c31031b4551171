package com.peldevik.cge.sdk.channel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.peldevik.cge.sdk.info.CgeOrderInfo;
import com.peldevik.cge.sdk.info.CgeUserInfo;
import com.facebook.appevents.AppEventsLogger;
import com.gumptech.sdk.GumpSDK;
import com.gumptech.sdk.bean.GumpUser;
import com.gumptech.sdk.bean.PurchaseResult;
import com.gumptech.sdk.callback.InitializeCallback;
import com.gumptech.sdk.callback.LoginStateListener;
import com.gumptech.sdk.callback.PurchaseCallback;
import com.umeng.analytics.game.UMGameAgent;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the "en" channel: it turns GumpSDK callbacks into notify* results and forwards
 * lifecycle events to Chartboost, AppsFlyer, Facebook and Umeng.
 */
public class ChannelEn extends Channel {

	@Override
	public String getChannelId() {
		return "en";
	}

	@Override
	public String getChannelVersion() {
		return "v3.3.4";
	}

	private class ChannelParams {
		String appId;
		String appKey;
		String channelID;
		String appsflyerKey;
		String chartboostSignature;
		String chartboostId;

	}

	/**
	 * Null until onParseChannelParameters runs; init and onCreate read it, so parsing has to come
	 * first.
	 */
	public ChannelParams mParams;
	/**
	 * Set only on login success; a purchase made before then passes null to GumpSDK.pay.
	 */
	String userId;

	@Override
	public void init(final Activity activity) {
		GumpSDK.init(activity, mParams.appId, mParams.appKey, mParams.channelID, new InitializeCallback() {
			@Override
			public void initComplete(int retCode) {
				// Only retCode 0 counts as success, and the result arrives later through this
				// callback.
				if (retCode == 0) {
					notifyInitSucceed();
				} else {
					notifyInitFailed("初始失败！");
				}
			}
		});
		/**
		 * 设置调试模式
		 */
		GumpSDK.setDebugState(false);

		GumpSDK.setFBEnable(true);
		/**
		 * 设置屏幕横屏/竖屏方向
		 */
		GumpSDK.setScreenLandscape(true);

		/**
		 * 添加登录回调
		 */
		GumpSDK.setUserStateListener(new LoginStateListener() {

			/**
			 * 登录成功的回调
			 */
			@Override
			public void onLoginSuccess(GumpUser user) {
				CgeUserInfo userInfo = new CgeUserInfo();
				userId = user.getUid();
				userInfo.id = userId;
				userInfo.token = user.getSessionKey();
				notifyLoginSucceed(userInfo, true);
				
				// Account types 1, 4 and 5 sign in to Umeng with a provider label; any other type
				// signs in with the uid alone.
				switch (user.getAccountType()) {
				case 1:
					UMGameAgent.onProfileSignIn("gump", user.getUid());
					break;
				case 4:
					UMGameAgent.onProfileSignIn("QUICK", user.getUid());
					break;
				case 5:
					UMGameAgent.onProfileSignIn("FB", user.getUid());
					break;
				default:
					UMGameAgent.onProfileSignIn(user.getUid());
					break;
				}
			}

			/**
			 * 登录失败的回调
			 */
			@Override
			public void onLoginFailed(int errCode, String errMsg) {
				notifyLoginFailed("登陆失败！返回状态码：" + errCode + "," + "错误信息：" + errMsg);
			}

			/**
			 * 登录取消的回调
			 */
			@Override
			public void onLoginCanceled() {
				notifyLoginCanceled();
			}

			/**
			 * 注销成功的回调
			 */
			@Override
			public void onLogout() {
				notifyLogoutSucceed();
			}

		});
		
		
		AppsFlyerLib.setAppsFlyerKey(mParams.appsflyerKey);
		AppsFlyerLib.sendTracking(activity.getApplicationContext());
		
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(activity);
	
	}
	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
		Chartboost.startWithAppId(activity, mParams.chartboostId,
				mParams.chartboostSignature);
		Chartboost.onCreate(activity);
	}
	
	@Override
	public void login(Activity activity, Map<String, String> loginExtend) {
		/**
		 * 打开登录界面
		 */
		GumpSDK.start(activity);
	}

	@Override
	public void logout(final Activity activity) {
		/**
		 * 登出
		 */
		GumpSDK.logout(activity);
		UMGameAgent.onProfileSignOff();
	}

	@Override
	public void purchase(final Activity activity, Map<String, String> purchaseInfo) {
		String productName;
		
		// purchaseInfo must hold productId. For products other than "10" and "1", price must be an
		// integer string, otherwise parseInt throws. For example, price "2" gives "90钻石".
		if(purchaseInfo.get("productId").equals("10")){
			productName = "成长基金";
		}else if(purchaseInfo.get("productId").equals("1")){
			productName = "月卡";
		}else {
			productName = String.valueOf(Integer.parseInt(purchaseInfo.get("price")) * 45) + "钻石";
		}
		
		Bundle params = new Bundle();
		params.putString("nick", purchaseInfo.get("roleName")); // 角色名称
		params.putString("product", productName); // 商品名称
		// The amount is parsed as a float, so a decimal price passes here but not in the parseInt
		// calls.
		params.putFloat("amount", Float.valueOf(purchaseInfo.get("price"))); // 支付金额

		// 自定义字段
		params.putString("extraInfo", purchaseInfo.get("custom"));
		params.putString("serverId", purchaseInfo.get("serverId")); // 玩家登陆到的服务器ID
		params.putString("roleId", purchaseInfo.get("roleId")); // 角色ID
		GumpSDK.pay(activity, params, userId, new PurchaseCallback() {
			@Override
			public void onPurchaseError(int errCode, String errMsg) {
				notifyPurchaseFailed("支付失败！返回错误信息为：" + errMsg);
			}

			@Override
			public void onPurchaseCompleted(PurchaseResult result) {

				CgeOrderInfo orderInfo = new CgeOrderInfo();
				orderInfo.orderId = "orderId";
				orderInfo.status = "1";
				notifyPurchaseFinished(orderInfo, purchaseInfo, true);
				Log.d("purchase", "支付成功！");

				
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("af_revenue", purchaseInfo.get("price"));
				eventValue.put("af_content_type", productName);
				eventValue.put("af_content_id", purchaseInfo.get("productId"));
				eventValue.put("af_currency", "USD");

				AppsFlyerLib.trackEvent(activity, "af_purchase",eventValue);
				Log.d("onSubmitGameData", eventValue.toString());
				
				UMGameAgent.pay(Double.parseDouble(purchaseInfo.get("price")), productName, 1, Double.parseDouble(purchaseInfo.get("price")), 0);
				UMGameAgent.buy(productName, 1, 10 * Double.parseDouble(purchaseInfo.get("price")));
				
				AppEventsLogger logger = AppEventsLogger.newLogger(activity);
				logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(purchaseInfo.get("price"))), Currency.getInstance("USD"));
				Bundle parameters = new Bundle();
				parameters.putString("fb_currency", "USD");
				parameters.putString("fb_content_type", productName);
				parameters.putString("fb_content_id", purchaseInfo.get("productId"));
				logger.logEvent("fb_mobile_add_to_cart", Double.parseDouble(purchaseInfo.get("price")), parameters);

			}

			@Override
			public void onPurchaseCanceled() {
				notifyPurchaseCanceled();
			}
		});
	}

	@Override
	public void onParseChannelParameters(JSONObject channelParams)
			throws JSONException {
		ChannelParams params = new ChannelParams();
		// getString throws on any missing key, and mParams is assigned only after all six keys are
		// read, so a failed parse leaves the previous value in place.
		params.appId = channelParams.getString("appId");
		params.appKey = channelParams.getString("appKey");
		params.appsflyerKey = channelParams.getString("appsflyerKey");
		params.chartboostId = channelParams.getString("chartboostId");
		params.chartboostSignature = channelParams
				.getString("chartboostSignature");
		params.channelID = channelParams.getString("channelID");
		
		mParams = params;
	}
	
	@Override
	public void onSubmitGameData(final Activity activity, Map<String, String> report) {

		Log.d("onSubmitGameData", "数据拿到了！");
        // Every key and value must be non-null, because toString is called on each.
        for(Map.Entry<String, String> entry: report.entrySet()){  
             String key = entry.getKey().toString();  
             String value = entry.getValue().toString();  
             Log.d("onSubmitGameData","key=" + key + " value="  + value);  
       }  
		
		
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_level", report.get("roleLevel"));
		eventValue.put("af_customer_user_id",report.get("roleId"));

		AppsFlyerLib.trackEvent(activity, "af_level_achieved",
				eventValue);
		Log.d("onSubmitGameData", eventValue.toString());
		
		// roleLevel must be an integer string, or this throws after the AppsFlyer event has
		// already been sent.
		UMGameAgent.setPlayerLevel(Integer.valueOf(report.get("roleLevel")));

	}

	@Override
	public void onVerifyAccountSucceed(final Activity activity,
			CgeUserInfo userInfo) {
		super.onVerifyAccountSucceed(activity, userInfo);

		// Runs after the base class has handled the verified account.
		Chartboost.showInterstitial("Leaderboard");
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		Chartboost.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		Chartboost.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		Chartboost.onDestroy(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Each SDK receives a resume here and a matching pause in onPause.
		AppsFlyerLib.onActivityResume(activity);
		Chartboost.onResume(activity);
		AppEventsLogger.activateApp(activity);
		UMGameAgent.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		AppsFlyerLib.onActivityPause(activity);
		AppEventsLogger.deactivateApp(activity);
		Chartboost.onPause(activity);
		UMGameAgent.onPause(activity);
	}

}
