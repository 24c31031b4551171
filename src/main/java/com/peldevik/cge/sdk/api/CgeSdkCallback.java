package com.peldevik.cge.sdk.api;

import com.peldevik.cge.sdk.callback.CgeCallback;

/**
 * SDK初始化完成后，需要给它传递一个此对象，接收初始化结果等回调信息。
 */
public interface CgeSdkCallback extends CgeCallback {
	/**
	 * 初始化完成
	 * 
	 * @param result
	 * @param userData
	 */
	public void onInitializedResult(InitResult result, String userData);

	/**
	 * 登录完成
	 * 
	 * @param result
	 * @param userData
	 */
	public void onLoginResult(LoginResult result, String userData);

	/**
	 * 支付完成
	 * 
	 * @param result
	 * @param userData
	 */
	public void onPurchaseResult(PurchaseResult result, String userData);

	/**
	 * 切换账号完成
	 * 
	 * @param result
	 * @param userData
	 */
	public void onSwitchAccountResult(SwitchAccountResult result, String userData);
	
	/**
	 * 退出游戏回调
	 * 
	 * @param result
	 */
	public void onExitResult(ExitResult result);
	
	/**
	 * 玩家登出回调
	 * @param result
	 */
	public void onLogoutResult(LogoutResult result, String userData);

}
