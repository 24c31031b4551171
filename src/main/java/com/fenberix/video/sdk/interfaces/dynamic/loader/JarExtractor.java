package com.fenberix.video.sdk.interfaces.dynamic.loader;

import android.content.Context;

import com.fenberix.im.sdk.lib.dex.DexExtractor;

import java.io.File;

public class JarExtractor {

	public static void extractTo(Context context, String name, String dir, boolean overwrite) {
		DexExtractor.extract(context, name, dir, overwrite);
	}

	/**
	 * 解压到files目录，文件名为版本号202（readSignature按此读取）
	 */
	public static void extract(Context context, String name) {
		DexExtractor.copy(context, name, new File(context.getFilesDir(), "202"), false);
	}
}
