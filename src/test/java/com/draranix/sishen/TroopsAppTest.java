package com.draranix.sishen;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.gamesdk.unity3d.GameSdk;

import com.draranix.sishen.yxapi.YXEntryActivity;
import com.fenberix.im.sdk.lib.YvLoginInit;
import com.fenberix.video.sdk.interfaces.config.ConfigManager;
import com.testin.agent.core.TestinCrashHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TroopsAppTest {
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(previous);
	}

	/** The messages logged under tag, one a line, after the main thread's pending work has run. */
	public static String logs(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	@Test
	public void appStartHandsManifestIdsToSdks() {
		assertEquals("troops-sample", ConfigManager.getInstance().getHostAppKey());
		assertEquals("yvim-sample", YvLoginInit.appId);
		TroopsApplication app = (TroopsApplication) RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.remove("TroopsAppId");
		assertNull(app.getTroopsAppId(app));
		assertEquals("yvim-sample", app.getYvImSdkAppId(app));
	}

	@Test
	public void mainActivityRunsUnityAndHandsOnLifecycleAndEvents() {
		GameSdk.sGameInitialized = true;
		ActivityController<UnityPlayerNativeActivity> controller = Robolectric
				.buildActivity(UnityPlayerNativeActivity.class).setup();
		UnityPlayerNativeActivity activity = controller.get();
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue((activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN) != 0);
		assertTrue(logs("DCAgent").contains("setReportMode 2"));
		assertTrue(logs("Unity3DCallback").contains("doInitResultCallback 0 init"));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof TestinCrashHandler);

		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "text", 0, 0)));
		assertTrue(activity.onTouchEvent(touch) && activity.onGenericMotionEvent(touch));
		activity.onWindowFocusChanged(true);
		controller.pause().stop().restart().destroy();
		assertTrue(logs("UnityPlayer").matches("(?s).*resume\n(injectEvent .*\n){5}windowFocusChanged true\npause\nquit\n"));
		assertTrue(logs("JPushInterface").matches("(?s).*onResume .*\nonPause .*\n"));
		assertTrue(logs("Chartboost").matches("(?s)startWithAppId .*onCreate.*onStart.*onResume.*onPause.*onStop"
				+ ".*onStart.*onDestroy.*"));
		assertTrue(logs("AppsFlyerLib").matches("(?s).*onActivityResume.*onActivityPause.*"));
		assertTrue(logs("AppEventsLogger").matches("(?s).*activateApp.*deactivateApp.*"));
		assertTrue(logs("UMGameAgent").matches("(?s).*onResume.*onPause.*"));
	}

	@Test
	public void yixinEntryActivityOpens() {
		YXEntryActivity activity = Robolectric.setupActivity(YXEntryActivity.class);
		activity.onReceiveMessageFromYX(null);
		assertFalse(activity.isFinishing());
	}
}
