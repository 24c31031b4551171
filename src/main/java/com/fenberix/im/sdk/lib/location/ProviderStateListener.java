package com.fenberix.im.sdk.lib.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.fenberix.im.sdk.lib.util.Logger;

class ProviderStateListener implements LocationListener {
	
	final LocationReporter reporter;

	ProviderStateListener(LocationReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void onProviderDisabled(String provider) {
		Logger.log("LBS", "onProviderDisabled : provider=" + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Logger.log("LBS", "onProviderEnabled : provider=" + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}
	
}
