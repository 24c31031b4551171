/*
 * Registers the test on the default greenrobot EventBus and sends an outgoing-call broadcast, then
 * phone-state broadcasts for idle, ringing and off-hook. It checks the call states carried by the
 * posted TelephonyStateEvents: the four broadcasts give three events, in the order OUTCALL,
 * RINGOFF, INCALL.
 */
package com.fenberix.video.sdk.interfaces.android.receiver;

import static android.telephony.TelephonyManager.*;
import static com.fenberix.video.sdk.constant.CallState.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.telephony.TelephonyManager;

import com.fenberix.video.sdk.interfaces.logic.event.TelephonyStateEvent;

import java.util.*;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FenberixReceiverTest {

	private final List<Object> states = new ArrayList<>();

	/**
	 * EventBus finds this through its onEvent name and its TelephonyStateEvent parameter.
	 */
	public void onEvent(TelephonyStateEvent event) {
		states.add(event.callState);
	}

	@Test
	public void callBroadcastsPostCallStates() {
		Context app = RuntimeEnvironment.getApplication();
		EventBus.getDefault().register(this);
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
		// Receivers run on the main looper, so the looper is drained before the next broadcast
		// changes the call state.
		ShadowLooper.idleMainLooper();
		for (int state : new int[] {CALL_STATE_IDLE, CALL_STATE_RINGING, CALL_STATE_OFFHOOK}) {
			shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
			app.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED));
			ShadowLooper.idleMainLooper();
		}
		// Unregistered before asserting, so the shared default bus no longer holds this instance
		// when the assertion runs.
		EventBus.getDefault().unregister(this);
		assertEquals(Arrays.asList(OUTCALL, RINGOFF, INCALL), states);
	}
}
