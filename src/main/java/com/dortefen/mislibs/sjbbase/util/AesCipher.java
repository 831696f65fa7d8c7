package com.dortefen.mislibs.sjbbase.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode with PKCS5 padding. The key is the Base64 text of 16 bytes; a ciphertext is
 * the Base64 text (no line breaks) of a random 16-byte IV followed by the encrypted UTF-8 bytes.
 */
public class AesCipher {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns null when there is no usable key.
     */
    public static String encrypt(String data, String key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(UTF8));
            byte[] all = new byte[16 + encrypted.length];
            System.arraycopy(iv, 0, all, 0, 16);
            System.arraycopy(encrypted, 0, all, 16, encrypted.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Throws when the text can't be decrypted with the key.
     */
    public static String decrypt(String data, String key) {
        try {
            byte[] all = Base64.decode(data, Base64.DEFAULT);
            byte[] iv = new byte[16];
            System.arraycopy(all, 0, iv, 0, 16);
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(all, 16, all.length - 16), UTF8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
