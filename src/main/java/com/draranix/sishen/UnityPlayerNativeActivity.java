/*
 * NativeActivity that hosts a UnityPlayer as its only view, forwards lifecycle, configuration,
 * focus, key and motion events to it, and mirrors lifecycle calls to the CgeSdk singleton; JPush
 * is paused and resumed alongside the player. In onCreate it registers a CgeSdk callback that
 * turns each purchase, login, logout, account switch, exit and init result into an integer code
 * for Unity3DCallback, with 0 for success.
 */
package com.draranix.sishen;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.gamesdk.unity3d.GameSdk;
import cn.gamesdk.unity3d.Unity3DCallback;
import cn.jpush.android.api.JPushInterface;

import com.peldevik.cge.sdk.api.CgeSdk;
import com.peldevik.cge.sdk.api.CgeSdkCallback;
import com.peldevik.cge.sdk.callback.CgeCallback;
import com.dataeye.DCAgent;
import com.testin.agent.TestinAgent;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer;

	// Setup activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content is set, since window features cannot be requested
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Releases the window surface from NativeActivity's native side so the UnityPlayer view
		// can draw into it.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		// The setting defaults to true, so the window is fullscreen unless Unity's settings say
		// otherwise.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DCAgent.setReportMode(2);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		CgeSdk.getInstance().init(this, new CgeSdkCallback() {
			@Override
			public void onPurchaseResult(CgeCallback.PurchaseResult type, String message) {
				// ret starts at -1, so FAILED, CANCELED and any unmatched result all reach Unity
				// as -1; only SUCCEED gives 0.
				int ret = -1;
				//此处可以根据自己的需求进行结果的返回操作
				switch (type) {
				case SUCCEED: // 成功
					ret = 0;
					break;
				case FAILED: // 失败
					break;
				case CANCELED: // 取消
					break;
				default:
					break;
				}
				// Only ret carries the outcome; the other arguments are fixed values and message
				// is not passed to Unity.
				Unity3DCallback.doPayCallback(ret, "", 0.0f, 0, "money");
			}
			
			@Override
			public void onLogoutResult(CgeCallback.LogoutResult type, String message) {
				int ret = -1;
				//此处可以根据自己的需求进行结果的返回操作
				switch (type) {
				case SUCCEED: // 成功
					ret = 0;
					break;
				case FAILED: // 失败
					break;
				case CANCELED: // 取消
					break;
				default:
					break;
				}
				Unity3DCallback.doLogoutCallback(ret, "logout");
			}
			
			@Override
			public void onLoginResult(CgeCallback.LoginResult type, String message) {
				int ret = -1;
				//此处可以根据自己的需求进行结果的返回操作
				switch (type) {
				case SUCCEED: // 成功
					ret = 0;
					break;
				case FAILED: // 失败
					break;
				case CANCELED: // 取消
					// A canceled login is sent as -600, which keeps it apart from a failed login
					// at -1.
					ret = -600;
					break;
				case LOGOUT:
					break;
				default:
					break;
				}
				Unity3DCallback.doLoginResultCallback(ret, "login");
			}
			
			@Override
			public void onInitializedResult(CgeCallback.InitResult type, String message) {
				// Set whatever the outcome, so the flag means the SDK has answered rather than
				// that it succeeded.
				GameSdk.sSdkInitialized = true;
				int ret = -1;
				//此处可以根据自己的需求进行结果的返回操作
				switch (type) {
				case SUCCEED: // 成功
					ret = 0;
					break;
				case FAILED: // 失败
					break;
				default:
					break;
				}

				// Unity gets the code now only if the game side has initialized; otherwise the
				// code waits in sSdkInitResultCode.
				if (GameSdk.sGameInitialized) {
					Unity3DCallback.doInitResultCallback(ret, "init");
				} else {
					GameSdk.sSdkInitResultCode = ret;
				}
			}
			
			@Override
			public void onExitResult(CgeCallback.ExitResult type) {
				int ret = 0;
				//此处可以根据自己的需求进行结果的返回操作
				switch (type) {
				// QUIT finishes the activity and ends the process, so the callback below is never
				// reached; NO_EXIT_PAGE reports 1, and any other type returns without telling
				// Unity.
				case QUIT: // 退出
					UnityPlayerNativeActivity.this.finish();
					System.exit(0);
					break;
				case NO_EXIT_PAGE: // 不存在退出界面
					ret = 1;
					break;
				default:
					return;
				}
				Unity3DCallback.doExitSDKCallback(ret, "exit ui");
			}
			
			@Override
			public void onSwitchAccountResult(CgeCallback.SwitchAccountResult type,
					String message) {
				int ret = -1;
				//此处可以根据自己的需求进行结果的返回操作
				switch (type) {
				case SUCCEED: // 成功
					ret = 0;
					break;
				case FAILED: // 失败
					break;
				case CANCELED: // 取消
					break;
				case LOGOUT:
					break;
				default:
					break;
				}
				// A switch-account result is reported through the logout callback with the same
				// message as a logout.
				Unity3DCallback.doLogoutCallback(ret, "logout");
			}
		});
		CgeSdk.getInstance().onCreate(this);
		TestinAgent.init(this);
		TestinAgent.setLocalDebug(false);
	}

	// Quit Unity
	@Override
	protected void onDestroy() {
		// The player quits before the activity is torn down, and CgeSdk is told last.
		mUnityPlayer.quit();
		super.onDestroy();
	
		CgeSdk.getInstance().onDestroy(this);
	}

	// Pause Unity
	@Override
	protected void onPause() {
		super.onPause();
		
		JPushInterface.onPause(this);
		mUnityPlayer.pause();

		CgeSdk.getInstance().onPause(this);
	}

	// Resume Unity
	@Override
	protected void onResume() {
		super.onResume();
		
		JPushInterface.onResume(this);
		mUnityPlayer.resume();

		CgeSdk.getInstance().onResume(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events go straight to the player; others take normal dispatch and
		// reach onKeyDown or onKeyUp below when no view consumes them.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/* API12 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CgeSdk.getInstance().onRestart(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CgeSdk.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		CgeSdk.getInstance().onStop(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CgeSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CgeSdk.getInstance().onNewIntent(this, intent);
		// Stores the new intent so later getIntent calls see it instead of the one that started
		// the activity.
		setIntent(intent);
	}
}
