/*
 * A Volley request that sends the app's identity headers and unwraps the server's JSON envelope
 * into a plain string. Volley calls getHeaders before sending, and the headers are built each time
 * from stored preferences, package info and the current network. On reply it calls
 * parseNetworkResponse, which logs the body, decrypts the "data" field when "encryption" is "1",
 * and delivers that data only when "code" is "1". Any other code becomes a BusinessError holding
 * the whole raw body, and any exception along the way becomes a ParseError.
 */
package com.dortefen.kemi.net.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.device.AesHelper;
import com.dortefen.kemi.net.http.BusinessError;
import com.dortefen.mislibs.net.request.BaseRequest;
import com.dortefen.mislibs.sjbbase.util.DeviceBrand;
import com.dortefen.mislibs.sjbbase.util.DeviceInfo;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StringJsonRequest2 extends BaseRequest {

    public StringJsonRequest2(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Example: the body {"code":"1","encryption":"0","data":"[1,2]"} delivers the string [1,2].
     * The same body with "code":"0" delivers a BusinessError that carries the full body, not just
     * "data". A body with no "encryption" key throws when equals is called on null, and the outer
     * catch turns that into a ParseError.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset from the Content-Type header, and
            // HttpHeaderParser falls back to ISO-8859-1 when no charset is given.
            String parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            if(!TextUtils.isEmpty(parsed)){
                try {
                    ErrorReporter.log("Json_From_Server", parsed);
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }else{
                ErrorReporter.log("Json_From_Server", "NULL");
            }

            JSONObject all = JSONObject.parseObject(parsed);

            boolean isEncoded = all.getString("encryption").equals("1");
            String targetData = all.getString("data");
            String livecode = all.getString("code");

            // A missing "data" becomes an empty string, so neither decrypt nor the success path is
            // handed null.
            if (targetData == null) {
                targetData = "";
            }
            String decodeJson = null;
            if (isEncoded) {
                decodeJson = AesHelper.decrypt(targetData);
            } else
                decodeJson = targetData;

            // Only the string "1" counts as success, so an absent code (null) takes the error
            // branch.
            if ("1".equals(livecode)) {
                return Response.success(decodeJson,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new BusinessError(parsed));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public BaseRequest setHeader(Map<String, String> map) {
        // headers are built in getHeaders()
        return null;
    }

    /**
     * Each call rebuilds the map from current preferences, so a changed user name or token applies
     * to the next request. Headers are added in order under one outer try: if a later step such as
     * the package lookup throws, the headers added before it are still returned and the rest are
     * left out. Values are URL-encoded as UTF-8 so non-ASCII text, such as a user name, fits in a
     * header.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map headers = new HashMap<String, String>();
        try {
            String userName = PrefsHelper.getPrefs(MyApplication.getInstance()).getString("userName", null);
            if (userName != null)
                headers.put("userName", URLEncoder.encode(userName,"UTF-8"));
            String token = PrefsHelper.getPrefs(MyApplication.getInstance()).getString("token", "");
            try {
                // time_diff is a stored offset added to the device clock, and the stored token is
                // appended after it. With time_diff 500, a clock of 1000000 and token "abc", the
                // plaintext is "1000500abc", which is then encrypted.
                long time_diff = PrefsHelper.getLong("time_diff", 0L);
                String temp = String.valueOf(time_diff + System.currentTimeMillis()) + token;
                String encodeToken = AesHelper.encrypt(temp);
                if (encodeToken != null)
                    headers.put("token", URLEncoder.encode(encodeToken,"UTF-8"));
            } catch (Exception e) {
                // the token header is left out on failure
            }
            headers.put("nettype", URLEncoder.encode(getNetworkType(),"UTF-8"));
            // Flags 0 requests only the basic package info, which is enough for versionName and
            // versionCode.
            PackageInfo pi = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            headers.put("appVersion", URLEncoder.encode(pi.versionName,"UTF-8"));
            headers.put("appVersionCode", URLEncoder.encode(String.valueOf(pi.versionCode),"UTF-8"));
            // Newer Android versions give no device id; the header is then left out.
            String imei = MyApplication.getInstance().getImei();
            if (imei != null)
                headers.put("imei", URLEncoder.encode(imei,"UTF-8"));
            ErrorReporter.info("StringJsonRequest","imei == "+imei);
            headers.put("deviceModel", URLEncoder.encode(DeviceBrand.getBrandName(MyApplication.getInstance(),DeviceInfo.getManufacturer()) + " " + Build.MODEL,"UTF-8"));
            ErrorReporter.info("StringJsonRequest","phoneModel=="+DeviceBrand.getBrandName(MyApplication.getInstance(),DeviceInfo.getManufacturer()) + " " + Build.MODEL);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return headers;
    }

    /**
     * Maps the active network to a short label: "-" when there is none or it is not connected,
     * "WIFI", a generation for mobile, and "?" for any other network type or an unlisted mobile
     * subtype. Example: a mobile connection with subtype HSPA gives "3G", one with LTE gives "4G",
     * and an Ethernet connection gives "?".
     */
    public String getNetworkType() {
        String netType = "-";
        ConnectivityManager connMgr = (ConnectivityManager)MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            netType = "-";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "4G";
                    break;
                default:
                    netType = "?";
                    break;
            }
        } else {
            netType = "?";
        }
        return netType;
    }

}
