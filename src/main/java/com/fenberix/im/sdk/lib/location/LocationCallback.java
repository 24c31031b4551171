package com.fenberix.im.sdk.lib.location;

public interface LocationCallback {
	
	public void reportStatus(int result, int type);
	
	public void reportLocation(int type, String result);

}
