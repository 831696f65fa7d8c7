/*
 * Application entry point that records itself as a static instance, hands start-up to AppSystem
 * and forwards device, version, database and font queries to that singleton.
 */
package com.dortefen.kemi;

import android.content.Context;
import android.graphics.Typeface;

import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.mislibs.sjbbase.BaseApplication;

/**
 * MyApplication
 * 
 */
public class MyApplication extends BaseApplication {
	private static MyApplication instance;
	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first created instance is kept; getInstance returns null until onCreate has
		// run.
		if (instance == null) {
			instance = this;
		}
		AppSystem.getInstance().initApplication(this);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public String getImei() {
		return AppSystem.getInstance().getDeviceId();
	}

	public String getVersionName() {
		return AppSystem.getInstance().getVersionName();
	}

	public String getVersionCode() {
		return AppSystem.getInstance().getVersionCode();
	}

	public static DaoSession getDaoSession(Context context) {
		return AppSystem.getInstance().getDaoSession(context);
	}

	public Typeface getTypeface(){
		return AppSystem.getInstance().getTypeface();
	}
}
