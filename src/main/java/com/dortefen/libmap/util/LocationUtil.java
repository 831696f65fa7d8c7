/*
 * Wraps a Baidu LocationClient that is configured and started in the constructor and sends each
 * fix to this class. Each fix is passed on to a single LocationCallback, and each non-null city is
 * kept in a static field that all instances share.
 */
package com.dortefen.libmap.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil implements BDLocationListener{

	private static String city;
	
	private LocationClient client;
	
	private LocationCallback listener;
	
	private boolean firstFix = true;
	
	public LocationUtil(Context ctx){
		client = new LocationClient(ctx);
		client.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		// Asks for a new fix every 10000 ms, which is every 10 seconds.
		option.setScanSpan(10000);
		client.setLocOption(option);
		client.start();
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes that arrive before setListener are dropped and do not clear firstFix, so the first
		// fix a listener sees still goes to onFirstLocation.
		if(location == null || listener == null){
			return;
		}
		if(firstFix){
			listener.onFirstLocation(location);
			firstFix = false;
		}else{
			listener.onLocationChanged(location);
		}
		if(location.getCity() != null && !(location.getCity().equals(city))){
			city = location.getCity();
		}
	}

	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * 关闭定位
	 */
	public void stopLocation(){
		client.stop();
	}

	/**
	 *  获取当前定位的城市
	 */
	public static String getCity(){
		return city;
	}
}
