package com.fenberix.im.sdk.lib.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class LocationReporter {
    private LocationManager locationManager;
    private Context context;
    private LocationCallback callback;
    
    public static LocationReporter instance;
    
    private double latitude = 0;
    private double longitude = 0;
    private double gpsLatitude = 0;
    private double gpsLongitude = 0;

    public LocationReporter(Context context, final LocationCallback callback) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }
    
    public static LocationReporter getInstance(Context context, final LocationCallback callback) {
    	if(null != instance){
			return instance;
		}else{
			instance = new LocationReporter(context, callback);
			return instance;
		}
	}
    
    /**
	 * 上传GPS地址信息
	 */
	public boolean locateGps(){
		boolean isGpsLoc = true;
		
		gpsLatitude = 0; 
		gpsLongitude = 0;
		if (this.locationManager.isProviderEnabled("gps")) {
		 	Location loc = this.locationManager.getLastKnownLocation("gps");
		 	if(null != loc){
		 		gpsLatitude = loc.getLatitude();
				gpsLongitude = loc.getLongitude();
		 	}
		 	LocationListener locListener = requestGpsUpdates();
			Location gpsLoc = this.locationManager.getLastKnownLocation("gps");
			if(null != gpsLoc){
				gpsLatitude = gpsLoc.getLatitude();
				gpsLongitude = gpsLoc.getLongitude();
		 		callback.reportLocation(1, String.valueOf(gpsLongitude) + "_" + String.valueOf(gpsLatitude));
			 	this.locationManager.removeUpdates(locListener);
		 	}else{
		 		if(gpsLatitude != 0 && gpsLongitude != 0){ 
		 			callback.reportLocation(1, String.valueOf(gpsLongitude) + "_" + String.valueOf(gpsLatitude));
		 		}else{ 
		 			callback.reportStatus(1949, 1);
		 			isGpsLoc = false;
		 		}
		 	}
		}else{
			callback.reportStatus(1943, 1);
			isGpsLoc = false;
		}
		
		return isGpsLoc;
	}
	
	
	public void reportFailure(){
		callback.reportStatus(1946, 8);
	}
	
    /**
     * 上传网络定位信息
     */
	public void locateNetwork(){
		if (this.locationManager.isProviderEnabled("network")) {
			LocationListener locListener = requestNetworkUpdates();
			Location networkLoc = this.locationManager.getLastKnownLocation("network");
			if(null != networkLoc){
				latitude = networkLoc.getLatitude();
				longitude = networkLoc.getLongitude();
		    	callback.reportLocation(32, String.valueOf(longitude) + "_" + String.valueOf(latitude));
		    	this.locationManager.removeUpdates(locListener);
			}
		}else{
			callback.reportStatus(1946, 32);
		}
	}
    
    /**
	 * 上传GPS&Network定位信息
	 */
	public void locate(){
		latitude = 0; 
		longitude = 0;
		if (this.locationManager.isProviderEnabled("gps")) {
		 	Location loc = this.locationManager.getLastKnownLocation("gps");
		 	if(null != loc){
		 		latitude = loc.getLatitude();
				longitude = loc.getLongitude();
		 	}
		 	LocationListener locListener = requestGpsUpdates();
			Location gpsLoc = this.locationManager.getLastKnownLocation("gps");
			if(null != gpsLoc){
				latitude = gpsLoc.getLatitude();
		 		longitude = gpsLoc.getLongitude();
		 		callback.reportLocation(64, String.valueOf(longitude) + "_" + String.valueOf(latitude));
			 	this.locationManager.removeUpdates(locListener);
		 		return;
		 	}
		}
		
		if (this.locationManager.isProviderEnabled("network")) {
			LocationListener locListener = requestNetworkUpdates();
			Location networkLoc = this.locationManager.getLastKnownLocation("network");
			if(null != networkLoc){
				latitude = networkLoc.getLatitude();
				longitude = networkLoc.getLongitude();
		    	callback.reportLocation(64, String.valueOf(longitude) + "_" + String.valueOf(latitude));
		    	this.locationManager.removeUpdates(locListener);
		    	return;
			}
		}
		
		if(latitude != 0 && longitude != 0){ 
			callback.reportLocation(64, String.valueOf(longitude) + "_" + String.valueOf(latitude));
		}else{ 
			callback.reportStatus(1946, 64);
		}
	}
    
    /**
	 * GPS监听，1S监听一次，或者10m
	 */
    private LocationListener requestGpsUpdates(){
    	ProviderStateListener listener = new ProviderStateListener(this);
    	this.locationManager.requestLocationUpdates("gps", 1000L, 10.0F, listener);
    	return listener;
    }
    
    /**
	 * 网络监听
	 */
    private LocationListener requestNetworkUpdates(){
    	ProviderStateListener listener = new ProviderStateListener(this);
    	this.locationManager.requestLocationUpdates("network", 1000L, 10.0F, listener);
    	return listener;
    }

	/**
	 * 获取无线信息
	 */
    public void reportWifiScan() {
    	TelephonyManager phoneManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
    	int phoneType = phoneManager.getPhoneType();
		StringBuffer bssiStr = new StringBuffer();
		// 获取WiFi管理服务
		WifiManager wifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
		// 获取扫描结果
		List<ScanResult> scanResult = wifiManager.getScanResults();
		for (int i = 0; i < scanResult.size(); i++) {
			ScanResult scan = scanResult.get(i);
			if(!"".equals(scan.BSSID)){
				int level = WifiManager.calculateSignalLevel(scan.level, 5);
				bssiStr.append("{");
				bssiStr.append(scan.BSSID);
				bssiStr.append("|");
				bssiStr.append(level);
				bssiStr.append("|");
				bssiStr.append("}");
			}
			if (i >= 30)
				break;
		}
		bssiStr.append("|").append(phoneType); // 获取移动类型  
		if(bssiStr.indexOf("{") < 0){ 
			callback.reportStatus(1940, 2);
		}else{ 
			callback.reportLocation(2, bssiStr.toString());
		}
    }
    
    /**
     * 获取邻近基站信息：MCC + MNC + CID + LAC + RSSI
     */
    public void reportCellInfo() {
    	try{
	    	TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telephonyManager.getNetworkOperator();
			int phoneType = telephonyManager.getPhoneType();
			if(!"".equals(operator) && operator.length() > 3){
				int mcc = Integer.parseInt(operator.substring(0, 3));
				int mnc = Integer.parseInt(operator.substring(3)); 
				List<NeighboringCellInfo> neighboringCellInfos = telephonyManager.getNeighboringCellInfo();
				StringBuffer cellsStr = new StringBuffer();
				for (NeighboringCellInfo cellInfo : neighboringCellInfos) {
					int rss = cellInfo.getRssi() * 2 - 113;
					cellsStr.append("{");
					cellsStr.append(mcc);
					cellsStr.append("|");
					cellsStr.append(mnc);
					cellsStr.append("|");
					cellsStr.append(cellInfo.getCid());
					cellsStr.append("|");
					cellsStr.append(cellInfo.getLac());
					cellsStr.append("|");
					cellsStr.append(rss);
					cellsStr.append("|");
					cellsStr.append("|");
					cellsStr.append("}");
				}
				cellsStr.append("|").append(phoneType);
				callback.reportLocation(4, cellsStr.toString());
			}else{ 
				callback.reportStatus(1946, 4);
			}
    	}catch(Exception e){ 
    		e.printStackTrace();
    		callback.reportStatus(1946, 4);
    	}
    }
    
    
    public void reportUnavailable() {
    	callback.reportStatus(1946, 16);
    }
    
}
