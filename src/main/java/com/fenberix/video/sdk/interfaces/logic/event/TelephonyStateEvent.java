package com.fenberix.video.sdk.interfaces.logic.event;

import com.fenberix.video.sdk.constant.CallState;

public class TelephonyStateEvent {

	public final CallState callState;

	public TelephonyStateEvent(CallState callState) {
		this.callState = callState;
	}
}
