package com.lanrevan.data;

public class UrlConfig
{
	//由MsisdnFlow从settings.json的msisdnUrl读入
	public static String msisdnUrl;

	public static String getMsisdnUrl()
	{
		return msisdnUrl;
	}
}
