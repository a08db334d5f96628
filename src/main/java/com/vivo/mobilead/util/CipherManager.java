/*
 * Encrypts one string, or each non-null value of a parameter map, with AES under a 16-byte key.
 * The result is Base64 text without line breaks. One shared instance serves all callers.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request parameters with a fresh AES key per request (Base64 text).
 */
public final class CipherManager {

    private static final CipherManager INSTANCE = new CipherManager();

    public static CipherManager getInstance() {
        return INSTANCE;
    }

    public byte[] generateKey() {
        // 16 random bytes make a 128-bit AES key. The caller must keep this key to decrypt the
        // result.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public String encrypt(String data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public Map<String, String> encrypt(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are left out, so the result can have fewer keys than the
            // input. Keys themselves stay unencrypted.
            if (entry.getValue() != null) {
                result.put(entry.getKey(), encrypt(entry.getValue(), key));
            }
        }
        return result;
    }
}
