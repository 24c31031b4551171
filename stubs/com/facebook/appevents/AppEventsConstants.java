// Stand-in for Facebook App Events' parameter names.
package com.facebook.appevents;

public class AppEventsConstants {
	public static final String EVENT_PARAM_DESCRIPTION = "fb_description";
}
