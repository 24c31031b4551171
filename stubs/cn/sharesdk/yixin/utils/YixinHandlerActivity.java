// Stand-in for the Yixin share service's entry activity: share results from Yixin arrive at onReceiveMessageFromYX.
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.util.Log;

public class YixinHandlerActivity extends Activity {
	public void onReceiveMessageFromYX(YXMessage msg) {
		Log.i("YixinHandlerActivity", "onReceiveMessageFromYX " + msg);
	}
}
