// Stand-in for the DataEye analytics service: each call is logged.
package com.dataeye;

import android.util.Log;

public class DCAgent {
	public static void setReportMode(int mode) {
		Log.i("DCAgent", "setReportMode " + mode);
	}
}
