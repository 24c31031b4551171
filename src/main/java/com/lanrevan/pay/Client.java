package com.lanrevan.pay;

public class Client
{
	public static String m_iIMSI;
	public static String m_sMsNum;
	public static final DcbInfo m_DcbInfo = new DcbInfo();

	public static class DcbInfo
	{
		//计费服务的短信号码
		public String serviceNumber;
	}

	public static void setMsNum(String msisdn)
	{
		m_sMsNum = msisdn;
	}
}
