package com.lanrevan.interfaceClass;

public interface MsisdnCallback
{
	void onResult(int result);
}
