package com.testin.agent.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报的一项：动作和数据
 */
public class ReportItem {
	public String action;
	public String data;

	public void setAction(String action) {
		this.action = action;
	}

	public void setData(String data) {
		this.data = data;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("action", action).put("data", data);
		} catch (JSONException e) {
		}
		return json;
	}
}
