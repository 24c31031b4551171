package com.peldevik.cge.sdk.info;

public class CgeUserInfo {
	public String id;
	public String token;
}
