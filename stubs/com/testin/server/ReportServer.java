// Stands in for the Testin crash-report server: takes the agent's POSTs to /cpi/crash on loopback.
package com.testin.server;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportServer {
	/** Each report as "type body". */
	public final List<String> received = new CopyOnWriteArrayList<String>();
	/** The en the next answers carry. */
	public volatile int en;
	private HttpServer server;

	public static ReportServer start(int port) throws IOException {
		Log.i("ReportServer", "start " + port);
		ReportServer r = new ReportServer();
		r.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		r.server.createContext("/cpi/crash", x -> {
			String got = x.getRequestHeaders().getFirst("type") + " "
					+ new String(x.getRequestBody().readAllBytes(), "UTF-8");
			Log.i("ReportServer", "POST /cpi/crash " + got);
			r.received.add(got);
			byte[] out = ("{\"en\":" + r.en + "}").getBytes("UTF-8");
			x.sendResponseHeaders(200, out.length);
			x.getResponseBody().write(out);
			x.close();
		});
		r.server.start();
		return r;
	}

	public void stop() {
		Log.i("ReportServer", "stop");
		server.stop(0);
	}
}
