package com.lanrevan.sdk.error;

public class SdkException extends Exception
{
	public SdkException(Throwable cause)
	{
		super(cause);
	}
}
