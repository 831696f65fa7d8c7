/*
 * Static change hook, called from DataService.saveUser after a user is stored.
 */
package com.dortefen.kemi.data;

import android.content.Context;

public class DataChangeNotifier {

    public static void notifyDataChanged(Context context) {
    }
}
