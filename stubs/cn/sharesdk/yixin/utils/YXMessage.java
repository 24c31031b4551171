// Stand-in for the Yixin share service's message.
package cn.sharesdk.yixin.utils;

public class YXMessage {
}
