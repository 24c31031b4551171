/*
 * Acts as the LocationCallback for a LocationReporter on the test application, recording status
 * calls as "result,type" and location calls as "type:result" in one list. Provider, wifi and
 * telephony state are set through Robolectric shadows before each reporter call. Location texts
 * take the form longitude_latitude, for example "116.5_30.5".
 */
package com.fenberix.im.sdk.lib.location;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.*;
import android.net.wifi.*;
import android.telephony.TelephonyManager;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LocationReporterTest implements LocationCallback {

	private final List<String> reports = new ArrayList<>();

	private final Application app = RuntimeEnvironment.getApplication();

	private final LocationReporter reporter = new LocationReporter(app, this);

	public void reportStatus(int result, int type) {
		reports.add(result + "," + type);
	}

	public void reportLocation(int type, String result) {
		reports.add(type + ":" + result);
	}

	/**
	 * A longitude of 0 means no fix: the provider gets a null last known location. The latitude is
	 * always 30.5.
	 */
	private void provider(String name, boolean enabled, double lon) {
		Location fix = new Location(name);
		fix.setLongitude(lon);
		fix.setLatitude(30.5);
		ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
		locations.setProviderEnabled(name, enabled);
		locations.setLastKnownLocation(name, lon == 0 ? null : fix);
	}

	@Test
	public void locateReportsGpsElseNetworkElseStatus() {
		provider("gps", true, 116.5);
		provider("network", true, 121.5);
		reporter.locate();
		assertTrue(reporter.locateGps());
		reporter.locateNetwork();
		provider("gps", false, 0);
		reporter.locate();
		assertFalse(reporter.locateGps());
		provider("network", false, 0);
		reporter.locate();
		reporter.locateNetwork();
		provider("gps", true, 0);
		assertFalse(reporter.locateGps());
		// Traced in order: locate gives type 64 with the gps fix, locateGps gives 1 and
		// locateNetwork gives 32. With gps off, locate falls back to the network fix. After that,
		// disabled gps gives status 1943, no enabled provider gives 1946 for both locate and
		// locateNetwork, and enabled gps without a fix gives 1949.
		assertEquals(asList("64:116.5_30.5", "1:116.5_30.5", "32:121.5_30.5", "64:121.5_30.5", "1943,1", "1946,64",
				"1946,32", "1949,1"), reports);
	}

	@Test
	public void reportWifiScanListsAtMost31AccessPoints() {
		shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		// The same result 32 times, one more than the cap of 31.
		List<ScanResult> scans = Collections.nCopies(32, ShadowScanResult.newInstance("a", "00:0a", "", -50, 2412));
		ShadowWifiManager wifi = shadowOf(app.getSystemService(WifiManager.class));
		wifi.setScanResults(scans.subList(0, 1));
		reporter.reportWifiScan();
		wifi.setScanResults(scans);
		reporter.reportWifiScan();
		wifi.setScanResults(new ArrayList<>());
		reporter.reportWifiScan();
		// One result gives one braced entry followed by "|1". Thirty-two results give 31 entries,
		// counted by the '{' pieces. An empty list gives status 1940.
		assertEquals("2:{00:0a|4|}|1", reports.get(0));
		assertEquals(31, reports.get(1).split("\\{").length - 1);
		assertEquals("1940,2", reports.get(2));
	}

	@Test
	public void reportCellInfoFailureAndUnavailableReportStatus() {
		reporter.reportCellInfo();
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator("46000");
		reporter.reportCellInfo();
		reporter.reportFailure();
		reporter.reportUnavailable();
		// reportCellInfo gives 1946,4 both without a network operator and with "46000" set;
		// reportFailure gives type 8 and reportUnavailable gives type 16.
		assertEquals(asList("1946,4", "1946,4", "1946,8", "1946,16"), reports);
	}
}
