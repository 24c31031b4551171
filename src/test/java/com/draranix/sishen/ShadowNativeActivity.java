// Stand-in for the device's native-code loader: NativeActivity.onCreate loads the game's native library, which
// the JVM host can't; the rest of the activity runs as it is.
package com.draranix.sishen;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
	@RealObject
	private NativeActivity activity;

	@Implementation
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ShadowNativeActivity", "onCreate " + activity + ": no native library loaded");
		reflector(ActivityReflector.class, activity).onCreate(savedInstanceState);
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		void onCreate(Bundle savedInstanceState);
	}
}
