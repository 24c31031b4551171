package com.fenberix.video.sdk.interfaces.dynamic.loader;

import android.content.Context;

import com.fenberix.im.sdk.lib.dex.DexLoader;

import java.io.File;

public class DynamicLoader {

	public static ClassLoader createClassLoader(Context context, String jarName, String jarDir) {
		return DexLoader.createClassLoader(jarDir + File.separator + jarName, context.getDir("dex", Context.MODE_PRIVATE).getPath());
	}
}
