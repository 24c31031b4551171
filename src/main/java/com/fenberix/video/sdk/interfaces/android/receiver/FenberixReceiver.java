/*
 * Broadcast receiver that handles each broadcast in two stages. First it hands the broadcast to an
 * implementation class loaded by reflection from a jar. Then it turns outgoing-call and
 * phone-state broadcasts into TelephonyStateEvent posts on the default EventBus. loadReceiverImpl
 * builds the implementation under a static lock and keeps it in this instance's field. If
 * ConfigManager has no app context yet or loading fails, the field stays null and only the
 * telephony handling runs. Each stage catches its own exceptions, so a failure in one does not
 * stop the other.
 */
package com.fenberix.video.sdk.interfaces.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.constant.VideoTroopsConstants;
import com.fenberix.video.sdk.constant.CallState;
import com.fenberix.video.sdk.interfaces.config.ConfigManager;
import com.fenberix.video.sdk.interfaces.dynamic.loader.DynamicLoader;
import com.fenberix.video.sdk.interfaces.logic.event.TelephonyStateEvent;
import com.fenberix.video.sdk.interfaces.logic.model.LocalStroeUpdateInfo;
import com.fenberix.video.sdk.interfaces.util.StringUtil;
import com.fenberix.video.sdk.interfaces.util.UpdateInfoStore;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

public class FenberixReceiver extends BroadcastReceiver{
	
	private final String TAG = "FenberixReceiver";
	
	/**
	 * Static so that every instance serializes the check-and-load in loadReceiverImpl.
	 */
	private static final byte[] LOCK = new byte[0];
	
	private Object receiverImpl;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive...");
		//接口动态化
		try{
	       Object impl = loadReceiverImpl(context);
	       if(impl != null){
			   // getDeclaredMethod only finds an onReceive declared on the loaded class itself
			   // with parameters (BroadcastReceiver, Context, Intent); this receiver is passed as
			   // the first argument.
			   Method method = impl.getClass().getDeclaredMethod("onReceive", BroadcastReceiver.class, Context.class, Intent.class);
			   method.invoke(impl, this, context, intent);
	       }
		}catch(Exception e){
			Log.e(TAG, "dynamic load onReceive failure." + "exception:" + e.getMessage());
		}
		
		try{
			// An intent without an action makes getAction() return null, so equals throws here and
			// the catch below swallows it.
			if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){ 
				Log.d(TAG, "call out...");
				EventBus.getDefault().post(new TelephonyStateEvent(CallState.OUTCALL));
			}else if(intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)){
				TelephonyManager telManager =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
				// The phone-state broadcast is not inspected; the current state is read from
				// TelephonyManager instead. IDLE posts RINGOFF, RINGING posts INCALL, and any
				// other state such as OFFHOOK is only logged.
				switch (telManager.getCallState()) {
					case TelephonyManager.CALL_STATE_IDLE:
						Log.d(TAG, "call ringOff...");
						EventBus.getDefault().post(new TelephonyStateEvent(CallState.RINGOFF));
						break;
					case TelephonyManager.CALL_STATE_RINGING:
						Log.d(TAG, "in call...");
						EventBus.getDefault().post(new TelephonyStateEvent(CallState.INCALL));
						break;
					default:
						Log.d(TAG, "call state:" + telManager.getCallState());
						break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public Object loadReceiverImpl(Context context){
		synchronized (LOCK) {
			if(receiverImpl == null){
				try {
					if(ConfigManager.getInstance().getAppContext() != null){
						LocalStroeUpdateInfo stroeUpdateInfo = UpdateInfoStore.load(ConfigManager.getInstance().getHostVersionName(), 
								ConfigManager.getInstance().getHostAppKey());
						// A stored update wins only with a non-empty name and a version above 202;
						// for example, a stored 203 switches to its jar, while a stored 202 keeps
						// the default name.
						if(stroeUpdateInfo != null
								&& StringUtil.isNotEmpty(stroeUpdateInfo.getVerSionName())
								&& stroeUpdateInfo.getVerSionNumber() != null
								&& 202 < stroeUpdateInfo.getVerSionNumber()){
							VideoTroopsConstants.jarFileName = stroeUpdateInfo.getVerSionName();
						}
						ClassLoader classLoader = DynamicLoader.createClassLoader(context, VideoTroopsConstants.jarFileName, 
								ConfigManager.getInstance().getJarDir());
						// The class name is fixed, and newInstance needs an accessible no-argument
						// constructor on that class.
						Class<?> receiverClass = classLoader.loadClass("com.fenberix.video.troops.sdk.receiver.FenberixReceiverImpl");
						receiverImpl = receiverClass.newInstance();
					}
				} catch (Exception e) {
					Log.e(TAG, "dynamic load receiver instance failure." + "exception:" + e.getMessage());
				}
			}
		}
		// Null if loading failed or no app context was set; because the field stays null, the next
		// broadcast tries loading again.
		return receiverImpl;
	}
}
