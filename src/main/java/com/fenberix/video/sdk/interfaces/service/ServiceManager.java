package com.fenberix.video.sdk.interfaces.service;

import android.content.Context;

import com.fenberix.video.sdk.constant.VideoTroopsConstants;

import java.net.InetSocketAddress;
import java.net.Socket;

public class ServiceManager {

	private static final ServiceManager instance = new ServiceManager();

	private Context context;

	private Socket socket;

	public static ServiceManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * 连接语音服务器host（name:port），失败时重连MAX_RECONNECT_TIMES次
	 */
	public synchronized void connect(Context context, String host) {
		stop();
		int i = host.lastIndexOf(':');
		for (int times = 0; times < VideoTroopsConstants.MAX_RECONNECT_TIMES && socket == null; times++) {
			Socket s = new Socket();
			try {
				s.setSoTimeout(VideoTroopsConstants.tcpTimeoutMillseconds);
				s.connect(new InetSocketAddress(host.substring(0, i), Integer.parseInt(host.substring(i + 1))),
						VideoTroopsConstants.HTTP_CONNECTIOIN_TIMEOUT);
				socket = s;
			} catch (Exception e) {
			}
		}
	}

	public synchronized void stop() {
		try {
			socket.close();
		} catch (Exception e) {
		}
		socket = null;
	}
}
