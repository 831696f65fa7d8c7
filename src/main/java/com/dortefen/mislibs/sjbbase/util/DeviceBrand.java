package com.dortefen.mislibs.sjbbase.util;

import android.content.Context;

import java.util.Locale;

/**
 * The brand name shown for a manufacturer: the string resource named after it in lower case
 * (huawei: 华为), else the manufacturer as given.
 */
public class DeviceBrand {

    public static String getBrandName(Context context, String manufacturer) {
        if (manufacturer == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(manufacturer.trim().toLowerCase(Locale.US), "string",
                context.getPackageName());
        return id != 0 ? context.getString(id) : manufacturer;
    }
}
