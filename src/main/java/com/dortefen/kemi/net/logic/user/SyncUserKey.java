/*
 * The work takes two requests: GetPubKey fetches the server's public key, and only its success
 * starts the syncUserKey POST. If the first request fails, its failure is passed on with the type
 * that request reports. The new key is held in mKey between the two requests and is stored only
 * once the second answer's serverTime has been read. A failed or unreadable answer therefore
 * leaves the stored key and helper as they were.
 */
package com.dortefen.kemi.net.logic.user;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.device.AesHelper;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Makes a new AES key for this device and hands it to the server, encrypted with the server's RSA
 * public key. On success the key is stored as "aes_key" and the server's clock offset as
 * "time_diff", and the key is the success data.
 */
public class SyncUserKey extends BaseTaskInterface2 {
    /**
     * Base64 of the raw key made in startTask, kept until onResponse stores it. It is set only
     * when encryption succeeded.
     */
    private String mKey;

    public SyncUserKey(BaseResultListener listener) {
        super(listener);
    }

    public void startTask() {
        new GetPubKey(new BaseResultListener() {
            @Override
            public void onSuccess(String type, Object data) {
                MyParamsArrayList params = new MyParamsArrayList();
                try {
                    // 16 random bytes make an AES-128 key.
                    byte[] key = new byte[16];
                    new SecureRandom().nextBytes(key);
                    // data should be Base64 of an X.509-encoded RSA key. A bad key, a wrong type
                    // or a cipher error lands in the catch, which reports a parse failure under
                    // this task's type and sends nothing.
                    PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                            new X509EncodedKeySpec(Base64.decode((String) data, Base64.DEFAULT)));
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                    // Only the RSA-encrypted key goes to the server. NO_WRAP keeps the Base64 on
                    // one line.
                    params.addEncodedParam("enKey", Base64.encodeToString(cipher.doFinal(key), Base64.NO_WRAP));
                    mKey = Base64.encodeToString(key, Base64.NO_WRAP);
                } catch (Exception e) {
                    mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "解析错误", null);
                    return;
                }
                setParams(params);
                start(NetConstants.Url.USER + "syncUserKey");
            }

            @Override
            public void onFail(String type, BaseTaskError error, String msg, Object data) {
                mListener.onFail(type, error, msg, data);
            }
        }).startTask();
    }

    @Override
    public void onResponse(String response) {
        // The base is called first, as its contract asks.
        super.onResponse(response);
        long serverTime;
        try {
            // getLongValue gives 0 when serverTime is absent. Only an answer that can't be parsed
            // goes to the failure branch.
            serverTime = JSONObject.parseObject(response).getLongValue("serverTime");
        } catch (Exception e) {
            mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "解析错误", null);
            return;
        }
        // Stored before success is reported, so listeners can already read the preference and the
        // helper's key.
        PrefsHelper.putString("aes_key", mKey);
        AesHelper.setAesKey(mKey);
        // An offset to add to the local clock to get server time, e.g. server 1000500 and local
        // 1000000 give 500.
        PrefsHelper.putLong("time_diff", serverTime - System.currentTimeMillis());
        mListener.onSuccess(mType, mKey);
    }
}
