// Stand-in for the Gump sign-in service's signed-in user.
package com.gumptech.sdk.bean;

public class GumpUser {
	private final String uid;
	private final String sessionKey;
	private final int accountType;

	public GumpUser(String uid, String sessionKey, int accountType) {
		this.uid = uid;
		this.sessionKey = sessionKey;
		this.accountType = accountType;
	}

	public String getUid() {
		return uid;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public int getAccountType() {
		return accountType;
	}
}
