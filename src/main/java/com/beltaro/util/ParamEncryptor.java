/*
 * A single static call turns text into one Base64 line. The key must encode to at least 8 UTF-8
 * bytes, and only the first 8 are used, for both the key and the IV.
 */
package com.beltaro.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encodes the request JSON for the "parameters" field: DES/CBC/PKCS5Padding with the 8-byte key
 * (UTF-8) as both key and IV, then Base64 without line breaks.
 */
public class ParamEncryptor {

    public static String encrypt(String text, String key) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes, 0, 8));
        // PKCS5 padding rounds the output up to the next multiple of 8 bytes: 20 bytes of text
        // become 24, which Base64 writes as 32 characters.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
