/*
 * Yixin share entry activity; its message handler takes no action on a received message.
 */
package com.draranix.sishen.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {
	
	@Override
    public void onReceiveMessageFromYX(YXMessage msg) {
		// 此处自行针对聊天窗口分享结果处理
	}
	
}
