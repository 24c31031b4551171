package com.testin.agent.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpSender {
	/**
	 * POST body，type 指明上报的种类；返回应答，请求失败时返回 null
	 */
	public static String post(String url, String body, String type, int timeoutMs) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(timeoutMs);
			c.setReadTimeout(timeoutMs);
			c.setDoOutput(true);
			c.setRequestProperty("type", type);
			c.getOutputStream().write(body.getBytes("UTF-8"));
			return new String(c.getInputStream().readAllBytes(), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
