package com.dortefen.mislibs.sjbbase.util;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class DeviceInfo {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
