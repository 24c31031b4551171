/*
 * Drives the CgeSdk singleton against a UnityPlayerNativeActivity launched before each test.
 * Through the logs helper, it checks what each stubbed SDK logged under its tag: game callbacks
 * under Unity3DCallback, plus the Gump, Umeng, Chartboost, AppsFlyer and Facebook calls. Launching
 * installs a default crash handler, as TestinAgentTest shows, so the handler found at construction
 * is put back after each test. Most assertions match only the end of a tag's log, so each checks
 * what the latest calls added.
 */
package com.peldevik.cge.sdk.api;

import static com.draranix.sishen.TroopsAppTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.gamesdk.unity3d.GameSdk;

import com.draranix.sishen.UnityPlayerNativeActivity;
import com.gumptech.sdk.GumpSDK;
import com.gumptech.sdk.bean.GumpUser;
import com.gumptech.sdk.bean.PurchaseResult;
import com.peldevik.cge.sdk.channel.ChannelEn;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CgeSdkTest {
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
	private final CgeSdk sdk = CgeSdk.getInstance();
	private Activity activity;

	@Before
	public void launch() {
		// Set before launch so the init result is reported to the game at once.
		GameSdk.sGameInitialized = true;
		activity = Robolectric.setupActivity(UnityPlayerNativeActivity.class);
	}

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(previous);
	}

	@Test
	public void initReachesGameOrWaitsForIt() throws JSONException {
		// The launch in launch() has already reported init result 0.
		assertTrue(logs("Unity3DCallback").endsWith("doInitResultCallback 0 init\n"));
		GameSdk.sGameInitialized = false;
		GameSdk.sSdkInitResultCode = 5;
		// With the game not ready, a second launch reports nothing new: the log still holds only
		// the first line. The result is kept as 0 in sSdkInitResultCode, replacing 5.
		Robolectric.setupActivity(UnityPlayerNativeActivity.class);
		assertEquals("doInitResultCallback 0 init\n", logs("Unity3DCallback"));
		assertEquals(0, GameSdk.sSdkInitResultCode);

		GameSdk.sGameInitialized = true;
		// Complete ChannelEn parameters; init with them answers the game with -1.
		JSONObject settings = new JSONObject().put("channel", ChannelEn.class.getName()).put("channelParams", new JSONObject().put("appId", "x")
				.put("appKey", "k").put("channelID", "en").put("appsflyerKey", "a").put("chartboostId", "c")
				.put("chartboostSignature", "s"));
		sdk.init(activity, sdk.channel.callback, settings);
		assertTrue(logs("Unity3DCallback").endsWith("doInitResultCallback -1 init\n"));

		ChannelEn channel = (ChannelEn) sdk.channel;
		Object params = channel.mParams;
		settings.getJSONObject("channelParams").remove("appKey");
		// Without appKey the parse throws JSONException and leaves the earlier mParams object in
		// place.
		assertThrows(JSONException.class, () -> channel.onParseChannelParameters(settings.getJSONObject("channelParams")));
		assertSame(params, channel.mParams);
		// Counts the "init " pieces in the GumpSDK log so the next init can be shown to add none.
		int gumpInits = logs("GumpSDK").split("init ").length;
		sdk.init(activity, sdk.channel.callback, settings);
		// Init with the broken parameters answers -1 again without a new GumpSDK init.
		assertTrue(logs("Unity3DCallback").endsWith("-1 init\ndoInitResultCallback -1 init\n"));
		assertEquals(gumpInits, logs("GumpSDK").split("init ").length);
	}

	@Test
	public void loginAnswersGameAndSignsInToUmeng() {
		// An empty map still logs in: the game gets 0, Umeng gets a QUICK guest sign-in, and
		// Chartboost shows the Leaderboard interstitial.
		sdk.login(activity, new HashMap<String, String>());
		assertTrue(logs("Unity3DCallback").endsWith("doLoginResultCallback 0 login\n"));
		assertTrue(logs("UMGameAgent").contains("onProfileSignIn QUICK guest"));
		assertTrue(logs("Chartboost").endsWith("showInterstitial Leaderboard\n"));
		GumpSDK.userStateListener.onLoginSuccess(new GumpUser("u1", "key", 1));
		GumpSDK.userStateListener.onLoginSuccess(new GumpUser("u5", "key", 5));
		GumpSDK.userStateListener.onLoginSuccess(new GumpUser("u2", "key", 2));
		// The Umeng provider follows the user's type: 1 gives "gump", 5 gives "FB", and 2 gives no
		// provider word.
		assertTrue(logs("UMGameAgent").endsWith("onProfileSignIn gump u1\nonProfileSignIn FB u5\nonProfileSignIn u2\n"));
		GumpSDK.userStateListener.onLoginFailed(7, "denied");
		GumpSDK.userStateListener.onLoginCanceled();
		// A failed login answers -1 and a cancelled one answers -600.
		assertTrue(logs("Unity3DCallback").endsWith("doLoginResultCallback -1 login\ndoLoginResultCallback -600 login\n"));
	}

	@Test
	public void logoutAnswersGameAndSignsOffUmeng() {
		sdk.logout(activity);
		assertTrue(logs("Unity3DCallback").endsWith("doLogoutCallback 0 logout\n"));
		assertTrue(logs("UMGameAgent").endsWith("onProfileSignOff\n"));
	}

	@Test
	public void purchaseNamesProductAndAnswersGameOnce() {
		Map<String, String> info = new HashMap<String, String>();
		// productId picks the product name: 10 gives 成长基金, 1 gives 月卡 and 3 gives 270钻石.
		info.put("productId", "10");
		info.put("price", "6");
		info.put("roleName", "Hero");
		info.put("custom", "c1");
		info.put("serverId", "s1");
		info.put("roleId", "r1");
		sdk.purchase(activity, info);
		info.put("productId", "1");
		sdk.purchase(activity, info);
		info.put("productId", "3");
		sdk.purchase(activity, info);
		String gump = logs("GumpSDK");
		for (String value : new String[] { "成长基金", "月卡", "270钻石" }) {
			assertTrue(gump.contains("product=" + value));
		}
		// The lookaheads let the Bundle keys appear in any order.
		assertTrue(gump.matches("(?s).*pay Bundle\\[\\{(?=.*nick=Hero)(?=.*amount=6.0)(?=.*extraInfo=c1)(?=.*serverId=s1)"
				+ "(?=.*roleId=r1).*"));
		// Four parts mean three "doPayCallback -1" lines, one for each purchase.
		assertEquals(4, logs("Unity3DCallback").split("doPayCallback -1 ").length);
		GumpSDK.purchaseCallback.onPurchaseCanceled();
		GumpSDK.purchaseCallback.onPurchaseCompleted(new PurchaseResult());
		// Cancel answers -1 and completion answers 0, both with the same empty field, 0.0 and 0.
		assertTrue(logs("Unity3DCallback").endsWith("doPayCallback -1  0.0 0 money\ndoPayCallback 0  0.0 0 money\n"));
		// The completion reports the latest purchase, product 3 at price 6; "[,}]" makes the
		// revenue exactly 6, not 60 or 6.0.
		assertTrue(logs("AppsFlyerLib").matches("(?s).*trackEvent af_purchase \\{(?=.*af_revenue=6[,}]).*"));
		// Umeng logs the pay and then a buy of 270钻石 with 60.0.
		assertTrue(logs("UMGameAgent").endsWith("pay 6.0 270钻石 1 6.0 0\nbuy 270钻石 1 60.0\n"));
		assertTrue(logs("AppEventsLogger").matches("(?s).*logPurchase 6.0 USD\nlogEvent fb_mobile_add_to_cart 6.0 .*"));
		info.put("productId", "1");
		info.put("price", "4.99");
		sdk.purchase(activity, info);
		GumpSDK.purchaseCallback.onPurchaseCompleted(new PurchaseResult());
		// A later purchase at 4.99 carries that price into the next completion.
		assertTrue(logs("AppsFlyerLib").matches("(?s).*trackEvent af_purchase \\{(?=.*af_revenue=4.99[,}]).*"));
		assertTrue(logs("AppEventsLogger").matches("(?s).*logPurchase 4.99 USD\nlogEvent fb_mobile_add_to_cart 4.99 .*"));
	}

	@Test
	public void gameDataReachesAppsFlyerAndUmeng() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("roleLevel", "12");
		data.put("roleId", "r1");
		sdk.submitGameData(activity, data);
		// roleLevel becomes af_level and roleId becomes af_customer_user_id; Umeng also gets the
		// level.
		assertTrue(logs("AppsFlyerLib").matches("(?s).*trackEvent af_level_achieved \\{(?=.*af_level=12)"
				+ "(?=.*af_customer_user_id=r1).*"));
		assertTrue(logs("UMGameAgent").endsWith("setPlayerLevel 12\n"));
	}

	@Test
	public void exitWithoutExitPageAnswersOne() {
		sdk.exit(activity);
		// With no exit page, the game is answered with 1.
		assertTrue(logs("Unity3DCallback").endsWith("doExitSDKCallback 1 exit ui\n"));
	}
}
