package com.lanrevan.sdk.msisdn;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanrevan.data.UrlConfig;
import com.lanrevan.interfaceClass.MsisdnCallback;
import com.lanrevan.pay.Client;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/***************************************************************************************
 * @brief class MsisdnFlow    -   Msisdn流程入口
 *
 ***************************************************************************************/
public class MsisdnFlow
{
	//取IMSI、读配置，在后台线程轮询，返回该线程
	public static Thread start(Context context, MsisdnCallback callback) throws IOException, JSONException
	{
		Client.m_iIMSI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		try (InputStream in = context.getAssets().open("settings.json"))
		{
			JSONObject settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			UrlConfig.msisdnUrl = settings.getString("msisdnUrl");
			Client.m_DcbInfo.serviceNumber = settings.getString("dcbServiceNumber");
		}
		Thread thread = new Thread(new MsisdnPoller(callback, context));
		thread.start();
		return thread;
	}

	//轮询结束仍无号码：回调0，区别于成功1
	static void handlePollTimeout(Context context, MsisdnCallback callback)
	{
		callback.onResult(0);
	}
}
