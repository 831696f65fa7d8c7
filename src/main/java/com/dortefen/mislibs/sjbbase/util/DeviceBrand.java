package com.dortefen.mislibs.sjbbase.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The brand name shown for a manufacturer: the Chinese name of the common brands, else the
 * manufacturer as given.
 */
public class DeviceBrand {
    private static final Map<String, String> NAMES = new HashMap<String, String>();

    static {
        NAMES.put("huawei", "华为");
        NAMES.put("xiaomi", "小米");
        NAMES.put("meizu", "魅族");
        NAMES.put("samsung", "三星");
        NAMES.put("lenovo", "联想");
        NAMES.put("zte", "中兴");
        NAMES.put("coolpad", "酷派");
        NAMES.put("oppo", "OPPO");
        NAMES.put("vivo", "vivo");
    }

    public static String getBrandName(Context context, String manufacturer) {
        if (manufacturer == null) {
            return "";
        }
        String name = NAMES.get(manufacturer.trim().toLowerCase(Locale.US));
        return name != null ? name : manufacturer;
    }
}
