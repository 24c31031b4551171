// Stand-in for Facebook App Events' event and parameter names.
package com.facebook.appevents;

public class AppEventsConstants {
	public static final String EVENT_NAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
	public static final String EVENT_PARAM_DESCRIPTION = "fb_description";
}
