package com.fenberix.video.sdk.constant;

public enum CallState {
	OUTCALL, RINGOFF, INCALL
}
