package com.lanrevan.pay;

public class ClientHelper
{
	//探索短信：服务器从短信的发送号码和内容中的IMSI对应出msisdn
	public static String getExploreContent()
	{
		return "MSISDN " + Client.m_iIMSI;
	}
}
