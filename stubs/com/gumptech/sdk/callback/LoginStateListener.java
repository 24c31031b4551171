// Stand-in for the Gump sign-in service's login listener.
package com.gumptech.sdk.callback;

import com.gumptech.sdk.bean.GumpUser;

public interface LoginStateListener {
	void onLoginSuccess(GumpUser user);

	void onLoginFailed(int errCode, String errMsg);

	void onLoginCanceled();

	void onLogout();
}
