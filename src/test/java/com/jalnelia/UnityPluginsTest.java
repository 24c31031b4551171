/*
 * Calls the Facebook and push plugin entry points and checks the text the logs helper returns for
 * each stubbed SDK tag.
 */
package com.jalnelia;

import static com.draranix.sishen.TroopsAppTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void facebookEventsCarryTheComputedValues() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		FacebookAPI.LogPurchase(activity, "4.99", "CNY");
		FacebookAPI.LogEvent(context, "fb_mobile_tutorial_completion", "12", "stage-one");
		// The purchase first creates a logger for the activity and logs 4.99 CNY. The event's "12"
		// is logged as the number 12.0, with the description in its Bundle.
		assertTrue(logs("AppEventsLogger").matches("(?s)newLogger " + activity + "\nlogPurchase 4.99 CNY\n.*"
				+ "logEvent fb_mobile_tutorial_completion 12.0 Bundle\\[\\{fb_description=stage-one\\}\\]\n"));
		// A comma decimal fails number parsing and surfaces as NumberFormatException.
		assertThrows(NumberFormatException.class, () -> FacebookAPI.LogPurchase(null, "4,99", "USD"));
	}

	@Test
	public void pushSchedulesAndClearsLocalNotifications() {
		XGManager.InitPush(context);
		// The call returns 1111. The logged notification takes its id from the last argument, 60,
		// and a time of 60 × 1000 = 60000.
		assertEquals(1111, XGManager.addLocalNotification(context, "Reward", "Come back", "60"));
		long before = System.currentTimeMillis();
		XGManager.addLocalNotificationLoop(context, "Daily", "Log in", 5, 2);
		XGManager.clearLoacalNotifcations(context);
		String[] lines = logs("JPushInterface").split("\n");
		assertTrue(lines[0].startsWith("setDebugMode true") && lines[1].startsWith("init "));
		assertEquals("addLocalNotification id=60 time=60000 builder=0 title=Reward content=Come back extras=null pending=1",
				lines[2]);
		long time = Long.parseLong(lines[3].replaceAll(".*time=(\\d+).*", "$1"));
		// The looping notification's time must lie between the clock before the call plus 180000
		// and the clock after it plus 180000. Its id is 11111111, and it makes two notifications
		// pending.
		assertTrue(lines[3].contains("id=11111111") && lines[3].contains("pending=2") && time >= before + 180000
				&& time <= System.currentTimeMillis() + 180000);
		// Clearing leaves no pending notifications.
		assertEquals("clearLocalNotifications pending=0", lines[4]);
	}
}
