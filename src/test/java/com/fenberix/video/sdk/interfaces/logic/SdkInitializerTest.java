/*
 * Tests the SdkInitializer singleton. init takes the jar name and version from the
 * "fenberix_update_troops-sample_1.0" preferences and reads the local signature again. connect
 * opens a socket that stop closes.
 */
package com.fenberix.video.sdk.interfaces.logic;

import static com.fenberix.video.sdk.constant.VideoTroopsConstants.*;
import static org.junit.Assert.*;

import android.content.*;
import android.os.Environment;

import java.net.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

	@Test
	public void initTakesUpdateAbove202AndReadsSignature() {
		Context context = RuntimeEnvironment.getApplication();
		String jar = jarFileName;
		// the launch ran init without SD card
		assertSame(context, SdkInitializer.getInstance().appContext);
		assertEquals("placeholder voice jar2.0.2", LOCAL_SIGNATRUE_VALUE);
		// The name and number in this store describe an update jar for init to consider.
		SharedPreferences.Editor store = context.getSharedPreferences("fenberix_update_troops-sample_1.0", 0).edit();
		try {
			store.putString("name", "v202.jar").putInt("number", 202).commit();
			// Version 202 with no SD card leaves the jar name and version unchanged.
			SdkInitializer.getInstance().init(context, false);
			assertEquals(jar, jarFileName);
			assertEquals(202, FENBERIX_VOICE_SDK_VERSION);
			store.putString("name", "v203.jar").putInt("number", 203).commit();
			// With version 203 and external storage mounted, init takes v203.jar, sets the version
			// to 203 and reads the signature again after it was blanked.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			LOCAL_SIGNATRUE_VALUE = "";
			SdkInitializer.getInstance().init(context, false);
			assertEquals("v203.jar", jarFileName);
			assertEquals(203, FENBERIX_VOICE_SDK_VERSION);
			assertEquals("placeholder voice jar2.0.2", LOCAL_SIGNATRUE_VALUE);
		} finally {
			// These are static fields, so they are restored for later tests whatever the outcome.
			jarFileName = jar;
			FENBERIX_VOICE_SDK_VERSION = 202;
		}
	}

	@Test
	public void connectReachesServerAndStopClosesIt() throws Exception {
		// Port 0 takes any free port; the 5 second timeouts make accept and read fail instead of
		// hanging.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
			server.setSoTimeout(5000);
			SdkInitializer.getInstance().connect("localhost:" + server.getLocalPort());
			Socket peer = server.accept();
			peer.setSoTimeout(5000);
			SdkInitializer.getInstance().stop();
			// A read of -1 is end of stream, showing that stop closed the client side.
			assertEquals(-1, peer.getInputStream().read());
			peer.close();
		}
	}
}
