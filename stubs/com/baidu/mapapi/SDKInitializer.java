package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: there is no engine to load, so
 * initialisation has nothing to do.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
