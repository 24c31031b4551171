package com.fenberix.video.sdk.constant;

public enum DownloadError {
	DOWNLOAD_FAIL, OUT_RECONNECT_TIMES, DOWNLOAD_NETWORK_ERROR
}
