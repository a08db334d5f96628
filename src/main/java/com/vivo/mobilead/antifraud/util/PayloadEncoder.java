/*
 * Static helpers with no state, used when building what goes to the anti-fraud server: compression
 * with Base64 text, MD5 hex names, whole-file reads as UTF-8, and permission checks that depend on
 * ContextHolder.context being set.
 */
package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

/**
 * Payload helpers of the anti-fraud part: gzip + Base64 encoding of what goes to the server, the report as
 * JSON, file reads, MD5 names, and permission checks before external files are touched.
 */
public final class PayloadEncoder {

    private PayloadEncoder() {
    }

    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of this block writes its trailer; the bytes are read
        // only afterwards, or the output would be cut short.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        // NO_WRAP keeps the result on one line with no line breaks, so it travels as a single
        // value.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Object serialize(ReportData reportData) {
        return reportData.toJson();
    }

    /** True when the app holds {@code permission}. */
    public static boolean hasPermission(String permission) {
        Context context = ContextHolder.context;
        // Without a context the answer is false, the same as for a denied permission.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints a negative byte unsigned, so -1
                // becomes ff and the result is 32 hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including null text, gives the empty string instead of an exception.
            return "";
        }
    }
}
