// Stand-in for the Unity engine's player view: it records what the activity hands to the engine.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class UnityPlayer extends View {
	private static final String TAG = "UnityPlayer";
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		Log.i(TAG, "UnityPlayer " + activity);
	}

	/** No player settings are built in: each one takes its default. */
	public Bundle getSettings() {
		return new Bundle();
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void configurationChanged(Configuration config) {
		Log.i(TAG, "configurationChanged " + config);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(KeyEvent event) {
		return inject(event);
	}

	public boolean injectEvent(MotionEvent event) {
		return inject(event);
	}

	private boolean inject(InputEvent event) {
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}
