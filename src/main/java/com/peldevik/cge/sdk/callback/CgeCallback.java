package com.peldevik.cge.sdk.callback;

/**
 * SDK回调的结果类型
 */
public interface CgeCallback {
	enum InitResult { SUCCEED, FAILED }

	enum LoginResult { SUCCEED, FAILED, CANCELED, LOGOUT }

	enum PurchaseResult { SUCCEED, FAILED, CANCELED }

	enum LogoutResult { SUCCEED, FAILED, CANCELED }

	enum SwitchAccountResult { SUCCEED, FAILED, CANCELED, LOGOUT }

	enum ExitResult { QUIT, NO_EXIT_PAGE }
}
