package com.fenberix.video.sdk.interfaces.util;

import android.os.Environment;

public class StorageUtil {

	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
