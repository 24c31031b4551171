package com.peldevik.cge.sdk.info;

public class CgeOrderInfo {
	public String orderId;
	public String status;
}
