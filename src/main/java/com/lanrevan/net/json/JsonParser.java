package com.lanrevan.net.json;

import com.lanrevan.sdk.error.SdkException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser
{
	public static JsonResponse parse(String text) throws SdkException
	{
		try
		{
			return new JsonResponse(new JSONObject(text));
		} catch (JSONException e)
		{
			throw new SdkException(e);
		}
	}
}
