// Stand-in for the JPush push service's local notification.
package cn.jpush.android.data;

/**
 * Holds the fields with setters only, unlike JPush's class, which also has getters.
 */
public class JPushLocalNotification {
	private long builderId;
	private long notificationId;
	private long broadcastTime;
	private String title;
	private String content;
	private String extras;

	public void setBuilderId(long builderId) {
		this.builderId = builderId;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public void setBroadcastTime(long broadcastTime) {
		this.broadcastTime = broadcastTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}

	@Override
	public String toString() {
		return "id=" + notificationId + " time=" + broadcastTime + " builder=" + builderId + " title=" + title
				+ " content=" + content + " extras=" + extras;
	}
}
