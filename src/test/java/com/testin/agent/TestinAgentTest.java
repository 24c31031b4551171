/*
 * Launches UnityPlayerNativeActivity with a ReportServer on port 18461. It checks that launch
 * installs TestinCrashHandler as the default handler and that the queued start statistic is
 * posted, leaving the statistic cache empty. The finally block restores the previous handler and
 * stops the server so later tests are unaffected.
 */
package com.testin.agent;

import static org.junit.Assert.assertTrue;

import com.draranix.sishen.UnityPlayerNativeActivity;
import com.testin.agent.cache.StatisticCacheDao;
import com.testin.agent.core.TestinCrashHandler;
import com.testin.server.ReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestinAgentTest {
	@Test
	public void launchHandlesCrashesAndSendsStart() throws Exception {
		Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
		ReportServer server = ReportServer.start(18461);
		try {
			Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof TestinCrashHandler);
			StatisticCacheDao stats = new StatisticCacheDao(RuntimeEnvironment.getApplication());
			// Polls up to 250 times at 20 ms each, about 5 seconds, for the upload to empty the
			// cache.
			for (int i = 0; i < 250 && !stats.getAll().isEmpty(); i++) {
				Thread.sleep(20);
			}
			assertTrue(stats.getAll().isEmpty() && server.received.toString()
					.contains("submore [{\"action\":\"start\""));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(prev);
			server.stop();
		}
	}
}
