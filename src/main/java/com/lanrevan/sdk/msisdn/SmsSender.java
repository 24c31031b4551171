package com.lanrevan.sdk.msisdn;

import android.content.Context;
import android.telephony.SmsManager;

class SmsSender
{
	static void send(Context context, String number, String content)
	{
		SmsManager.getDefault().sendTextMessage(number, null, content, null, null);
	}
}
