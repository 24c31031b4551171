// Stand-in for the Unity game's callbacks: each result the shell sends to the game is logged.
package cn.gamesdk.unity3d;

import android.util.Log;

public class Unity3DCallback {
	private static final String TAG = "Unity3DCallback";

	public static void doInitResultCallback(int code, String msg) {
		Log.i(TAG, "doInitResultCallback " + code + " " + msg);
	}

	public static void doLoginResultCallback(int code, String msg) {
		Log.i(TAG, "doLoginResultCallback " + code + " " + msg);
	}

	public static void doLogoutCallback(int code, String msg) {
		Log.i(TAG, "doLogoutCallback " + code + " " + msg);
	}

	public static void doExitSDKCallback(int code, String msg) {
		Log.i(TAG, "doExitSDKCallback " + code + " " + msg);
	}

	public static void doPayCallback(int code, String msg, float amount, int count, String unit) {
		Log.i(TAG, "doPayCallback " + code + " " + msg + " " + amount + " " + count + " " + unit);
	}
}
