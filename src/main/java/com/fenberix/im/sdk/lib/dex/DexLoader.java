package com.fenberix.im.sdk.lib.dex;

import android.content.Context;
import android.os.Build;

import com.fenberix.im.sdk.lib.util.AndroidVersion;

import dalvik.system.DexClassLoader;

import java.io.File;

public class DexLoader {
	
	private static final String tag = DexLoader.class.getSimpleName();
	
	private static DexClassLoader cachedLoader = null;
	
	/**
	 * 加载dex
	 */
	public static DexClassLoader loadDex(Context context, String dexName, String path) {
		if(cachedLoader == null){
			extractDex(context, dexName, path);
			if(AndroidVersion.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				File dexFile = context.getDir("dex", Context.MODE_PRIVATE);
				cachedLoader = createClassLoader(path + File.separator + dexName, dexFile.getAbsolutePath());
			}else{
				cachedLoader = createClassLoader(path + File.separator + dexName, path);
			}
		}
		return cachedLoader;
	}
			
	
	/**
	 * 解压dex文件
	 */
	public static void extractDex(Context context, String dexName,  String path) {
		DexExtractor.extract(context, dexName, path, false);
	}
	
	/**
	 * 创建DexClassLoader，dex文件不存在时返回null
	 */
	public static synchronized DexClassLoader createClassLoader(String localDexFile, String tempPath) {
		File dexFile = new File(localDexFile);
		if(!dexFile.exists()){
			return null;
		}
		return new DexClassLoader(dexFile.toString(), tempPath, null, ClassLoader.getSystemClassLoader().getParent());
	}
	
}
