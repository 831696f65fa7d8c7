/*
 * Supplies the AES key for string encryption and decryption, caching it in a static field after
 * the first read of "aes_key" from shared preferences. setAesKey replaces the cached value without
 * writing it to preferences.
 */
package com.dortefen.kemi.device;

import android.content.SharedPreferences;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.data.prefs.PrefsHelper;

public class AesHelper {
    private static String aesKey = null;
    
    public static void setAesKey(String aesKey) {
        AesHelper.aesKey = aesKey;
    }

    public static String getAesKey() {
        // If the preference is missing, the field stays null and the next call reads preferences
        // again.
        if (aesKey == null) {
            SharedPreferences prefs = PrefsHelper.getPrefs(MyApplication.getInstance());
            aesKey = prefs.getString("aes_key", null);
        }
        return aesKey;
    }
    
	public static String encrypt(String data) {
		return com.dortefen.mislibs.sjbbase.util.AesCipher.encrypt(data, getAesKey());
	}
	
	public static String decrypt(String data) {
		return com.dortefen.mislibs.sjbbase.util.AesCipher.decrypt(data, getAesKey());
	}
}
