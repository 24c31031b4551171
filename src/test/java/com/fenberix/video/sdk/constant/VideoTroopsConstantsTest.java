/*
 * Checks that getMsg maps a result code to its message text and returns null for RESULT_REQ_OK,
 * and that the download-error cache is keyed by the DownloadError constant's name.
 */
package com.fenberix.video.sdk.constant;

import static com.fenberix.video.sdk.constant.VideoTroopsConstants.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTroopsConstantsTest {

	@Test
	public void messagesForResultCodesAndDownloadErrors() {
		assertEquals("版本更新请求网络错误！", getMsg(RESULT_NEWWORK_ERROR));
		assertNull(getMsg(RESULT_REQ_OK));
		assertEquals("版本更新请求超时！", getVersionUpdateMsgCache(DownloadError.OUT_RECONNECT_TIMES.name()));
	}
}
