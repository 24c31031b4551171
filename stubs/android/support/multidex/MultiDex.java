// Stand-in for the support library's MultiDex: on a JVM every class is on one class path, nothing to install.
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public class MultiDex {
	public static void install(Context context) {
		Log.i("MultiDex", "install " + context);
	}
}
