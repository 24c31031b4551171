package com.lanrevan.data;

public class StatusCodes
{
	public static final int CODE_MSISDN_SUCCEED = 0;
}
