package com.lanrevan.sdk.msisdn;

import android.content.Context;

import com.lanrevan.net.json.JsonParser;
import com.lanrevan.net.json.JsonResponse;
import com.lanrevan.data.StatusCodes;
import com.lanrevan.data.UrlConfig;
import com.lanrevan.interfaceClass.MsisdnCallback;
import com.lanrevan.pay.Client;
import com.lanrevan.pay.ClientHelper;
import com.lanrevan.sdk.error.SdkException;
import com.lanrevan.sdk.log.Trace;

import java.util.HashMap;
import java.util.Map;

/***************************************************************************************
 * @brief class MsisdnPoller    -   实现具体Msisdn轮询功能
 *
 ***************************************************************************************/
class MsisdnPoller implements Runnable
{
	private final MsisdnCallback callback;
	private final Context context;

	/**
	 * Nothing happens until run() is called, and one run can block for about 45 seconds, so it
	 * belongs off the main thread.
	 */
	MsisdnPoller(MsisdnCallback callback, Context context)
	{
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void run()
	{
		//首次需要发短信去与服务器通信，所以需要等待服务器返回探索短信的时间
		int poll_times = 3;

		Map<String, String> data = new HashMap<String, String>();
		data.put("imsi", Client.m_iIMSI);
		String url = UrlConfig.getMsisdnUrl();

		// The explore SMS goes out at most once per run, after the first non-success status; later
		// polls only wait for the server to record it.
		boolean bHasSentSms = false;
		while(poll_times > 0)
		{
			try
			{
				JsonResponse jsonResponse = JsonParser.parse(Network.request(url, data).getBody());
				
				int nStatus = jsonResponse.getInt("status");
				Trace.i("status:" + nStatus);
				
				if(nStatus == StatusCodes.CODE_MSISDN_SUCCEED)
				{
					String msisdn = jsonResponse.getString("msisdn");
					Client.setMsNum(msisdn);
					callback.onResult(1);
					Trace.i("msisdn:" + msisdn);
					// Returning here skips handlePollTimeout, so a success never also reports a
					// timeout.
					return;
				}
				else
				{//如果失败，且还未发短信，则发短信
					if(!bHasSentSms)
					{
						Trace.i("now send a message to server to explore msisdn");
						SmsSender.send(context, Client.m_DcbInfo.serviceNumber, ClientHelper.getExploreContent());
						bHasSentSms = true;
					}
				}

			} catch (SdkException e)
			{
				Trace.e("error! " + e.getMessage());
				//请求出错也计入轮询次数，避免无限重试
				--poll_times;
				// An errored attempt skips the 15 s sleep below, so the next attempt starts
				// immediately.
				continue;
			}

			--poll_times;

			try {
				// Each completed poll waits 15 s before the next; with three polls the run lasts
				// about 45 s. An interrupt is swallowed and polling carries on.
				Thread.sleep(15000L);
			} catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		//轮询结束仍未获取到msisdn
		MsisdnFlow.handlePollTimeout(context, callback);
	}

}
