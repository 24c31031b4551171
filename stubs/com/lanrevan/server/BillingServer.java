// Stands in for the carrier billing server's MSISDN lookup (POST imsi=..., answers JSON status and msisdn).
package com.lanrevan.server;

import android.net.Uri;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BillingServer {
	private static final String TAG = "BillingServer";
	private final Map<String, String> numbers = new ConcurrentHashMap<>();
	private final HttpServer server;

	private BillingServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/msisdn", x -> {
			String form = new String(x.getRequestBody().readAllBytes(), "UTF-8");
			String msisdn = numbers.get("" + Uri.parse("?" + form).getQueryParameter("imsi"));
			Log.i(TAG, "msisdn " + form + " -> " + msisdn);
			// status 0: found, 1: not known yet
			byte[] body = new JSONObject(msisdn == null ? Map.of("status", 1) : Map.of("status", 0, "msisdn", msisdn))
					.toString().getBytes("UTF-8");
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
	}

	public static BillingServer start(int port) throws IOException {
		Log.i(TAG, "start " + port);
		return new BillingServer(port);
	}

	/** What the explore SMS teaches the real server: the number that sent it for this IMSI. */
	public void setMsisdn(String imsi, String msisdn) {
		Log.i(TAG, "setMsisdn " + imsi + " " + msisdn);
		numbers.put(imsi, msisdn);
	}

	public void stop() {
		Log.i(TAG, "stop");
		server.stop(0);
	}
}
