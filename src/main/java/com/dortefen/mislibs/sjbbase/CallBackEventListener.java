package com.dortefen.mislibs.sjbbase;

import android.os.Bundle;

/**
 * Receives the result of a data call or a UI event: its name, a code, the data and extras.
 */
public interface CallBackEventListener {

    void onEvent(String action, int code, Object obj, Bundle bundle);
}
