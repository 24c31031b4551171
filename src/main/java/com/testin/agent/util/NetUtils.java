package com.testin.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.core.AgentState;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
	static NetworkInfo network(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = network(context);
		return info != null && info.isConnected();
	}

	/**
	 * 设置中的上报服务器地址加上 path
	 */
	public static String buildUrl(String path) throws JSONException {
		try (InputStream in = AgentState.context.getAssets().open("settings.json")) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("testinServer")
					+ path;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
