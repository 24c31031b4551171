package com.lanrevan.net.json;

import com.lanrevan.sdk.error.SdkException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse
{
	private final JSONObject json;

	JsonResponse(JSONObject json)
	{
		this.json = json;
	}

	public int getInt(String key) throws SdkException
	{
		try
		{
			return json.getInt(key);
		} catch (JSONException e)
		{
			throw new SdkException(e);
		}
	}

	public String getString(String key) throws SdkException
	{
		try
		{
			return json.getString(key);
		} catch (JSONException e)
		{
			throw new SdkException(e);
		}
	}
}
