package com.lanrevan.sdk.log;

import android.util.Log;

public class Trace
{
	private static final String TAG = "lanrevan";

	public static void i(String msg)
	{
		Log.i(TAG, msg);
	}

	public static void e(String msg)
	{
		Log.e(TAG, msg);
	}
}
