package com.lanrevan.sdk.msisdn;

import android.net.Uri;

import com.lanrevan.sdk.error.SdkException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

class Network
{
	static class Response
	{
		private final String body;

		Response(String body)
		{
			this.body = body;
		}

		String getBody()
		{
			return body;
		}
	}

	//以表单POST数据，请求失败抛出SdkException
	static Response request(String url, Map<String, String> data) throws SdkException
	{
		Uri.Builder form = new Uri.Builder();
		for (Map.Entry<String, String> e : data.entrySet())
			form.appendQueryParameter(e.getKey(), e.getValue());
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.getOutputStream().write(form.build().getEncodedQuery().getBytes("UTF-8"));
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return new Response(in.hasNext() ? in.next() : "");
		} catch (IOException e)
		{
			throw new SdkException(e);
		}
	}
}
