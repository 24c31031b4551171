package com.fenberix.video.sdk.interfaces.util;

public class StringUtil {

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
