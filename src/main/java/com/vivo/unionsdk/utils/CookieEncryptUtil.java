/*
 * Stores each account's cookie string under the account name as Base64 of its AES-encrypted UTF-8
 * bytes. The same private preferences file also holds the last signed-in account under its own
 * key. encrypt and decrypt build a fresh Cipher on each call from the package name, so a value
 * round-trips only within the same app.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps each account's web cookies encrypted in the app's preferences, and the last signed-in account.
 */
public final class CookieEncryptUtil {
    private static final String PREFS = "union_cookies";
    private static final String KEY_LAST_ACCOUNT = "last_account";

    private CookieEncryptUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Cipher cipher(Context context, int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher;
    }

    public static boolean encrypt(Context context, String account, String cookies) {
        try {
            byte[] data = cipher(context, Cipher.ENCRYPT_MODE).doFinal(cookies.getBytes(StandardCharsets.UTF_8));
            // commit writes synchronously and returns whether the write reached disk, and that
            // becomes the method's result.
            return prefs(context).edit().putString(account, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "encrypt failed", e);
            return false;
        }
    }

    public static String decrypt(Context context, String account) {
        String stored = prefs(context).getString(account, null);
        // When no entry is stored for the account, the result is null and the cipher is never
        // built.
        if (stored == null) {
            return null;
        }
        try {
            // Any exception in decoding or decryption is logged and yields null, the same as a
            // missing entry.
            return new String(cipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "decrypt failed", e);
            return null;
        }
    }

    public static void updateLastAccount(Context context, String account) {
        // apply writes in the background, so no result is reported.
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, "");
    }
}
