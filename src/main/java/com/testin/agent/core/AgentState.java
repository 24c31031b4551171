package com.testin.agent.core;

import android.content.Context;

public class AgentState {
	public static Context context;
	public static Config config = new Config();

	public static class Config {
		boolean reportOnlyWifi;

		public boolean isReportOnlyWifi() {
			return reportOnlyWifi;
		}
	}
}
