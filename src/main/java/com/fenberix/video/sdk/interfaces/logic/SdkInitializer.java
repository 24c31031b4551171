/*
 * Lazily created singleton that starts the SDK. init records the context, turns off JVM DNS
 * caching and initializes ConfigManager. It then picks the jar name and version from stored update
 * info, reads a signature string from an extracted jar file, and finally initializes
 * ServiceManager. connect and stop delegate to that ServiceManager, so init must have run first or
 * serviceManager is null.
 */
package com.fenberix.video.sdk.interfaces.logic;

import android.content.Context;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.constant.VideoTroopsConstants;
import com.fenberix.video.sdk.interfaces.config.ConfigManager;
import com.fenberix.video.sdk.interfaces.dynamic.loader.JarExtractor;
import com.fenberix.video.sdk.interfaces.logic.model.LocalStroeUpdateInfo;
import com.fenberix.video.sdk.interfaces.service.ServiceManager;
import com.fenberix.video.sdk.interfaces.util.FileLineReader;
import com.fenberix.video.sdk.interfaces.util.StorageUtil;
import com.fenberix.video.sdk.interfaces.util.StringUtil;
import com.fenberix.video.sdk.interfaces.util.UpdateInfoStore;

import java.io.File;
import java.util.List;

public class SdkInitializer {
	
	private final static String TAG = SdkInitializer.class.getSimpleName();
	
	public ServiceManager serviceManager;
	
	private static SdkInitializer instance;
	
    public Context appContext;
    
	private SdkInitializer(){}

	public static SdkInitializer getInstance(){
		if(null == instance){
			instance = new SdkInitializer();
		}
		return instance;
	}
	
	public void  init(Context context,boolean isDebug){
		VideoTroopsConstants.context = context;
		this.appContext = context;
		
		try{
			// A TTL of 0 for both successful and failed lookups makes the JVM resolve host names
			// afresh each time instead of reusing cached answers.
			java.security.Security.setProperty("networkaddress.cache.ttl",String.valueOf(0));
			java.security.Security.setProperty("networkaddress.cache.negative.ttl",String.valueOf(0));
		}catch(Exception e){
			Log.w(TAG, "设置不缓存DNS" + e.getStackTrace().toString());
		}

		// Must come before the lookups below, which read the host version name, app key and jar
		// dir from ConfigManager.
		ConfigManager.getInstance().init(isDebug);
				
		//初始化获取本地保存的版本号、jar名称
		LocalStroeUpdateInfo stroeUpdateInfo = UpdateInfoStore.load(ConfigManager.getInstance().getHostVersionName(), 
						ConfigManager.getInstance().getHostAppKey());
		Log.d(TAG, "stroeUpdateInfo:" + stroeUpdateInfo);
		// Same rule as FenberixReceiver, except that the version number is copied too; for
		// example, a stored 205 with a name sets FENBERIX_VOICE_SDK_VERSION to 205.
		if(stroeUpdateInfo != null 
				&& StringUtil.isNotEmpty(stroeUpdateInfo.getVerSionName())
				&& stroeUpdateInfo.getVerSionNumber() != null
				&& 202 < stroeUpdateInfo.getVerSionNumber()
				){
			VideoTroopsConstants.jarFileName = stroeUpdateInfo.getVerSionName();
			VideoTroopsConstants.FENBERIX_VOICE_SDK_VERSION = stroeUpdateInfo.getVerSionNumber();
		}
		Log.i(TAG, "初始化的版本信息：" + VideoTroopsConstants.jarFileName + VideoTroopsConstants.FENBERIX_VOICE_SDK_VERSION + ConfigManager.getInstance().getJarDir());
		
		//读取签名信息并调用初始化接口
		VideoTroopsConstants.LOCAL_SIGNATRUE_VALUE = readSignature(context);
		Log.w(TAG, "LiveConstants.LOCAL_SIGNATRUE_VALUE:" + VideoTroopsConstants.LOCAL_SIGNATRUE_VALUE);
		
		serviceManager = ServiceManager.getInstance();		
		serviceManager.init(context);
		
	}
	
	
	/**
	 * Always uses the fixed 2.0.2 jar name, not jarFileName. With an SD card it extracts that jar
	 * into the external dir and reads the extracted file. Without one it calls
	 * JarExtractor.extract and reads a file named 202 under the app's files dir.
	 */
	public String readSignature(Context context){
		String externalDir = ConfigManager.getInstance().getExternalDir();
		List<String> fileValues = null;
		File file = null;
		if(StorageUtil.isSdcardAvailable()){
			JarExtractor.extractTo(context, "yaya_dynamic_realtime-voicesdk_2.0.2_201507241658.jar", externalDir,false);
			file = new File(externalDir + File.separator + "yaya_dynamic_realtime-voicesdk_2.0.2_201507241658.jar");
		}else{
			JarExtractor.extract(context, "yaya_dynamic_realtime-voicesdk_2.0.2_201507241658.jar");
			file = new File(context.getFilesDir().toString() + File.separator + 202);
		}
		fileValues = file != null ? FileLineReader.readLines(file) : null;
		// Lines are joined with no separator, so the lines "ab" and "cd" give "abcd".
		StringBuffer buffer = new StringBuffer();
		for(String fileValue:fileValues){
			buffer.append(fileValue);
		}
		return buffer.toString();
	}
	
	/**
	 * Relies on init having assigned serviceManager and appContext.
	 */
	public void connect(String host){
		serviceManager.connect(appContext, host);
	}
	
	
	public void stop(){
		serviceManager.stop();
	}
	
	
}
