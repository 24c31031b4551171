/*
 * Tests TestinCrashHandler and CacheUploader against a ReportServer on port 18461, counting the
 * messages it has received. Before each test one "start" statistic is cached. A crash is then
 * either posted together with the cached statistics or saved in the crash cache, depending on the
 * network, the reportOnlyWifi flag, the reportMode preference and the server's reply. Shared flags
 * the tests change are reset after each test.
 */
package com.testin.agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.cache.CrashCacheDao;
import com.testin.agent.cache.StatisticCacheDao;
import com.testin.agent.model.ReportItem;
import com.testin.agent.util.CrashUtils;
import com.testin.agent.util.LogUtils;
import com.testin.server.ReportServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	Application app = RuntimeEnvironment.getApplication();
	TestinCrashHandler h = TestinCrashHandler.getInstance(app);
	ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
	/**
	 * Captured at construction so a test can restore the network after setting it to null.
	 */
	NetworkInfo mobile = cm.getActiveNetworkInfo();
	StatisticCacheDao stats = new StatisticCacheDao(app);
	CrashCacheDao crashes = new CrashCacheDao(app);
	ReportItem item = new ReportItem();
	ReportServer server;

	@Before
	public void setUp() throws Exception {
		// Points the agent state and the handler singleton at this test's application.
		AgentState.context = app;
		h.context = app;
		item.setAction("start");
		item.setData("stat-one");
		stats.add(item);
		server = ReportServer.start(18461);
	}

	@After
	public void tearDown() {
		server.stop();
		h.finished = false;
		AgentState.config.reportOnlyWifi = false;
		LogUtils.debug = false;
	}

	/**
	 * Waits up to 250 times at 20 ms each, about 5 seconds, then fails if the condition is still
	 * false.
	 */
	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Counts received messages that start with the type and contain the word.
	 */
	private long posted(String type, String word) {
		return server.received.stream().filter(s -> s.startsWith(type) && s.contains(word)).count();
	}

	/**
	 * Runs the handler on the current thread; cached and posted are running totals for the test.
	 */
	private void crash(int cached, int posted) {
		h.finished = false;
		h.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
		assertEquals(cached, crashes.getCrashes().size());
		assertEquals(posted, posted("submore", "boom"));
	}

	@Test
	public void crashIsPostedWithStatisticOrCached() throws Exception {
		// Swaps the chained handler for a counter, so the test sees it called and the real one
		// never runs.
		Field f = TestinCrashHandler.class.getDeclaredField("defaultHandler");
		f.setAccessible(true);
		Object prev = f.get(h);
		int[] passed = {0};
		f.set(h, (Thread.UncaughtExceptionHandler) (t, e) -> passed[0]++);
		try {
			// Online, the crash goes out in one submore with a submit action and the cached
			// statistic. The statistic cache empties, and the chained handler runs once.
			crash(0, 1);
			assertTrue(posted("submore", "\"submit\"") == 1 && posted("submore", "stat-one") == 1
					&& stats.getAll().isEmpty() && passed[0] == 1);

			shadowOf(cm).setActiveNetworkInfo(null);
			// With no active network, with wifi-only on a mobile network, and with reportMode 1,
			// each crash is cached instead and nothing more is posted.
			crash(1, 1);
			shadowOf(cm).setActiveNetworkInfo(mobile);
			AgentState.config.reportOnlyWifi = true;
			crash(2, 1);
			AgentState.config.reportOnlyWifi = false;
			app.getSharedPreferences("testin", 0).edit().putInt("reportMode", 1).commit();
			crash(3, 1);
			app.getSharedPreferences("testin", 0).edit().putInt("reportMode", 0).commit();

			stats.add(item);
			// With en at 1, the post reaches the server, but the crash is cached and the new
			// statistic is kept.
			server.en = 1;
			crash(4, 2);
			assertEquals(1, stats.getAll().size());
			server.stop();
			// With the server down, the crash is only cached.
			crash(5, 2);
		} finally {
			f.set(h, prev);
		}
	}

	@Test
	public void sendCrashAsyncDoesNotBlockNorSendWhenStopped() throws Exception {
		server.stop();
		// takes the connection, never answers
		try (ServerSocket hold = new ServerSocket(18461, 5, InetAddress.getLoopbackAddress())) {
			// sendCrashAsync returns while the held connection is still unanswered, so finished is
			// still false.
			h.sendCrashAsync(0, "async", "");
			assertFalse(h.finished);
		}
		// Closing the socket makes the send fail; the crash is cached and finished is set.
		await(() -> h.finished);
		assertEquals(1, crashes.getCrashes().size());

		server = ReportServer.start(18461);
		// With stopped set, nothing is sent.
		h.stopped = true;
		h.sendCrashAsync(0, "stopped", "");
		h.stopped = false;
		// Reset so the await waits for this send alone.
		h.finished = false;
		h.sendCrashAsync(0, "sent", "");
		await(() -> h.finished);
		assertEquals(1, posted("submore", "sent"));
		assertEquals(0, posted("submore", "stopped"));

		// building the report fails: the waiting thread is still released
		h.finished = false;
		h.sendCrashAsync(0, "no-shot", null);
		// The failure itself is posted as an sdkcatch carrying NullPointerException.
		await(() -> h.finished && posted("sdkcatch", "NullPointerException") == 1);
	}

	@Test
	public void reportExceptionPostsOnline() {
		shadowOf(cm).setActiveNetworkInfo(null);
		TestinCrashHandler.reportException(new Exception("oops"));
		shadowOf(cm).setActiveNetworkInfo(mobile);
		TestinCrashHandler.reportException(new Exception("oops"));
		// Only the online call posts; the offline exception is not sent later either.
		assertEquals(1, posted("sdkcatch", "oops"));
	}

	/**
	 * Starts an upload and waits for a TestinAgent log line with exactly that text.
	 */
	private void upload(String log) throws InterruptedException {
		CacheUploader.create(app).start();
		await(() -> ShadowLog.getLogsForTag("TestinAgent").stream().anyMatch(l -> l.msg.equals(log)));
	}

	@Test
	public void cacheUploadSendsStatisticsThenCrashes() throws Exception {
		// Debug logging makes the uploader write the lines that upload waits for.
		LogUtils.debug = true;
		// Caches one entry that reads back as a crash and one that reads back as an exception, as
		// the later assertions show.
		CrashUtils.saveToCache(app, CrashUtils.createCrashInfo(app, 0, 10, "", "crash-one", ""));
		CrashUtils.saveToCache(app, CrashUtils.createCrashInfo(app, 0, 11, "", "exc-one", ""));
		shadowOf(cm).setActiveNetworkInfo(null);
		upload("Current network is disconnected or disabled");
		shadowOf(cm).setActiveNetworkInfo(mobile);
		server.en = 1;
		// With en at 1, the statistic and then the crash are sent in that order, but both caches
		// keep their entries.
		upload("Upload crash cache failed.");
		assertTrue(server.received.toString().matches("(?s).*stat-one.*crash-one.*"));
		assertTrue(stats.getAll().size() == 1 && crashes.getCrashes().size() == 1);
		server.en = 0;
		upload("Upload crash cache succeed.");
		// The crash is posted a second time here, and both caches empty.
		assertEquals(2, posted("submore", "crash-one"));
		assertTrue(stats.getAll().isEmpty() && crashes.getCrashes().isEmpty());

		server.en = 1;
		// The exception cache upload is synchronous: en at 1 keeps the entry, and en at 0 posts it
		// and clears the cache.
		CacheUploader.uploadExceptionCache(app);
		assertEquals(1, crashes.getExceptions().size());
		server.en = 0;
		CacheUploader.uploadExceptionCache(app);
		assertEquals(2, posted("submore", "exc-one"));
		assertTrue(crashes.getExceptions().isEmpty());
	}
}
