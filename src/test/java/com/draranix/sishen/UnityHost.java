/*
 * Starts the report and billing test servers on the ports named in the app's settings.json and
 * launches UnityPlayerNativeActivity through create, start and resume. It then replays each call
 * line through reflection, printing the line with "> " and the result with "< ". The main looper
 * is drained after launch and after every call, so work the app posts runs before the next line.
 * At the end the activity is torn down and both servers are stopped.
 */
package com.draranix.sishen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.gamesdk.unity3d.GameSdk;

import com.lanrevan.server.BillingServer;
import com.testin.server.ReportServer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric hosts the app, and this plays the Unity game's part, making the calls in the file that
 * -Dunity.calls names, one a line: {@code <class> <method> <args...>}. Activity and Context parameters take the
 * running activity; a Map is written k=v,k=v; numbers are parsed for number parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		JSONObject settings = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/settings.json")),
				StandardCharsets.UTF_8));
		ReportServer reportServer = ReportServer.start(URI.create(settings.getString("testinServer")).getPort());
		BillingServer billingServer = BillingServer.start(URI.create(settings.getString("msisdnUrl")).getPort());
		// With this false, CgeSdkTest shows that a launch stores the init result in
		// GameSdk.sSdkInitResultCode instead of reporting it through Unity3DCallback.
		GameSdk.sGameInitialized = true;
		ActivityController<UnityPlayerNativeActivity> controller = Robolectric
				.buildActivity(UnityPlayerNativeActivity.class).create().start().resume();
		Activity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls", "examples/unity-calls.txt")))) {
			// A blank line splits to a single empty word, so both blank lines and lines starting
			// with # are skipped.
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			call(Class.forName(words[0]), words, activity);
			shadowOf(Looper.getMainLooper()).idle();
		}
		controller.pause().stop().destroy();
		reportServer.stop();
		billingServer.stop();
	}

	/**
	 * Takes the first public method, inherited ones included, whose name is words[1] and whose
	 * count of non-Activity parameters equals the number of words after it. A parameter typed
	 * Activity, Context or any other supertype of Activity, Object included, gets the activity and
	 * uses no word. Example: words {"C", "pay", "5"} match pay(Activity, int) because given is 1 =
	 * 3 - 2, which gives args [activity, 5].
	 */
	private static void call(Class<?> type, String[] words, Activity activity) throws Exception {
		for (Method method : type.getMethods()) {
			Class<?>[] params = method.getParameterTypes();
			int given = 0;
			for (Class<?> param : params) {
				given += param.isAssignableFrom(Activity.class) ? 0 : 1;
			}
			if (!method.getName().equals(words[1]) || given != words.length - 2) {
				continue;
			}
			Object[] args = new Object[params.length];
			for (int i = 0, w = 2; i < params.length; i++) {
				args[i] = params[i].isAssignableFrom(Activity.class) ? activity : value(params[i], words[w++]);
			}
			// Instance methods run on the object returned by the class's public static
			// getInstance(); if the class has none, getMethod throws NoSuchMethodException.
			Object target = Modifier.isStatic(method.getModifiers()) ? null : type.getMethod("getInstance").invoke(null);
			// A void method prints "< null".
			System.out.println("< " + method.invoke(target, args));
			return;
		}
		throw new NoSuchMethodException(words[0] + "." + words[1] + " with " + (words.length - 2) + " arguments");
	}

	/**
	 * Only the primitive int, long, float, double and boolean types are parsed; any other
	 * parameter type, boxed types included, gets the raw word.
	 */
	private static Object value(Class<?> type, String word) {
		if (type == Map.class) {
			Map<String, String> map = new HashMap<String, String>();
			// Each pair splits at its first '=', so "a=1,b=x=y" gives {a=1, b=x=y}; a pair without
			// '=' makes substring throw.
			for (String pair : word.split(",")) {
				map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
			return map;
		}
		if (type == int.class) {
			return Integer.parseInt(word);
		}
		if (type == long.class) {
			return Long.parseLong(word);
		}
		if (type == float.class) {
			return Float.parseFloat(word);
		}
		if (type == double.class) {
			return Double.parseDouble(word);
		}
		// Boolean.parseBoolean yields true only for "true", ignoring case; every other word gives
		// false.
		if (type == boolean.class) {
			return Boolean.parseBoolean(word);
		}
		return word;
	}
}
