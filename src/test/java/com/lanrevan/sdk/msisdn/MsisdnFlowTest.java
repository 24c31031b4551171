/*
 * Runs MsisdnFlow against a BillingServer or a bare HttpServer on localhost port 18462, with the
 * test IMSI as subscriber id and READ_PHONE_STATE granted. It checks the ints the flow passes to
 * its callback, the number kept in Client.m_sMsNum and the explore SMS sent. The flow runs on its
 * own thread, which start returns, so tests either join that thread or use awaitPoll to keep pace
 * with its polling.
 */
package com.lanrevan.sdk.msisdn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.lanrevan.pay.Client;
import com.lanrevan.server.BillingServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MsisdnFlowTest {
	private static final String IMSI = "460001234567890";
	/**
	 * Written by the flow's thread and read by the test, hence a copy-on-write list.
	 */
	private final List<Integer> results = new CopyOnWriteArrayList<>();
	private BillingServer server;
	private HttpServer plain;
	/**
	 * Read by the HttpServer's handler thread, hence volatile.
	 */
	private volatile String reply;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(IMSI);
		// The SMS shadow keeps the last sent message, so it is cleared for each test.
		sms().clearLastSentTextMessageParams();
	}

	@After
	public void tearDown() {
		// Both servers bind port 18462, so each is stopped to let the next test bind it.
		if (server != null) server.stop();
		if (plain != null) plain.stop(0);
	}

	private Thread start() throws Exception {
		return MsisdnFlow.start(RuntimeEnvironment.getApplication(), results::add);
	}

	private ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	/** Waits until the server has answered n polls and the poller sleeps after the last. */
	private void awaitPoll(Thread t, int n) throws InterruptedException {
		// Gives up after 500 waits of 10 ms, about 5 seconds, and then simply returns. Only
		// BillingServer log lines starting with "msisdn" are counted.
		for (int i = 0; i < 500 && (t.getState() != Thread.State.TIMED_WAITING || ShadowLog.getLogsForTag("BillingServer")
				.stream().filter(l -> l.msg.startsWith("msisdn")).count() < n); i++)
			Thread.sleep(10);
	}

	@Test
	public void numberFoundOnFirstPoll() throws Exception {
		server = BillingServer.start(18462);
		server.setMsisdn(IMSI, "13800000001");
		start().join(5000);
		// A number found on the first poll reports 1 once and sends no SMS.
		assertEquals(Arrays.asList(1), results);
		assertEquals("13800000001", Client.m_sMsNum);
		assertNull(sms().getLastSentTextMessageParams());
	}

	@Test
	public void notFoundSendsOneExploreSmsThenLaterPollFinds() throws Exception {
		server = BillingServer.start(18462);
		Thread t = start();
		awaitPoll(t, 1);
		ShadowSmsManager.TextSmsParams p = sms().getLastSentTextMessageParams();
		// An unknown number triggers one explore SMS to 10658888 that carries the IMSI.
		assertEquals("10658888", p.getDestinationAddress());
		assertTrue(p.getText().contains(IMSI));
		sms().clearLastSentTextMessageParams();
		// Interrupting the sleeping poller makes it poll at once; the second miss sends no further
		// SMS and reports nothing.
		t.interrupt();
		awaitPoll(t, 2);
		assertNull(sms().getLastSentTextMessageParams());
		assertEquals(Arrays.asList(), results);
		server.setMsisdn(IMSI, "13800000002");
		// The number is now known, so the next poll reports 1 and the thread ends.
		t.interrupt();
		t.join(5000);
		assertEquals(Arrays.asList(1), results);
		assertEquals("13800000002", Client.m_sMsNum);
	}

	@Test
	public void serverDownOrBadAnswerGivesOneTimeout() throws Exception {
		// With nothing listening on the port, the flow reports 0 once.
		assertEquals(Arrays.asList(0), run());
		plain = HttpServer.create(new InetSocketAddress("localhost", 18462), 0);
		plain.createContext("/", x -> {
			x.sendResponseHeaders(200, reply.length());
			x.getResponseBody().write(reply.getBytes());
			x.close();
		});
		plain.start();
		// not JSON; JSON without a status
		for (String r : new String[] {"not json", "{\"msisdn\":\"13800000003\"}"}) {
			reply = r;
			// A reply that is not JSON, or JSON without a status, also ends in a single 0; r names
			// the failing reply in the message.
			assertEquals(r, Arrays.asList(0), run());
		}
	}

	private List<Integer> run() throws Exception {
		// Cleared first because the list is shared across calls within one test.
		results.clear();
		start().join(5000);
		return results;
	}
}
