/*
 * Derives a uid-based name string and hands it to a callback once a shell command produces output.
 * getUidString runs a command and parses digits after the last occurrence of a decoded marker,
 * falling back to the application's own uid. getUidName then turns the uid into a name, by
 * formatting on newer Android releases or by reflection on older ones. execCommand and readStream
 * run a process and collect its standard output. Exceptions are swallowed throughout, giving null
 * or an empty result instead.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.UidCallback;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import app.crypto.strings.XorStringDecoder;

public final class UidResolver {

    private static String getUidString() {
        int uid = 0;
        try {
            String command = XorStringDecoder.decodeString(new byte[] {95, 62, 74, 106, 69, 53, 71, 40, 75, 100, 23, 114, 30, 120, 87, 52, 83, 33, 78, 59, 75}, 60);
            String output = execCommand(command);
            if (!TextUtils.isEmpty(output)) {
                try {
                    int startLoc = output.lastIndexOf(app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 120));
                    int nullLoc = output.lastIndexOf(XorStringDecoder.decodeString(new byte[] {}, 199));
                    if (startLoc >= 0) {
                        // Digits start four characters after the marker and run to the last
                        // occurrence of the second marker, or to the end when that marker is
                        // absent or at index 0; matches of a decoded pattern are then removed. If
                        // the end marker lies before the start, substring throws and the inner
                        // catch leaves uid at 0.
                        String uidDigits = output.substring(startLoc + 4, nullLoc > 0 ? nullLoc : output.length()).replaceAll(app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 14), "");
                        if (isNumeric(uidDigits)) {
                            // A digit run beyond int range makes Integer.valueOf throw, which the
                            // inner catch absorbs, keeping uid at 0.
                            uid = Integer.valueOf(uidDigits);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }

        // Fall back to the application's own uid when the command output gave none.
        if (uid == 0) {
            try {
                Context context = ContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }

        // A uid of 0 from both sources counts as unknown, so callers get null.
        if (uid == 0) {
            return null;
        }
        return getUidName(uid);
    }

    private static String getUidName(int uid) {
        String uidName = null;
        // Above API 27 the name is formatted from uid minus 10000; for example uid 10123 passes
        // 123 to the decoded format pattern.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            uidName = String.format(
                    Locale.CHINA,
                    app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 101),
                    (uid - 10000)
            );
        } else {
            // Older releases: resolve the name reflectively, formatting it from the uid if reflection fails.
            try {
                Class<?> holderClass = Class.forName(app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 25));
                Field instanceField = holderClass.getDeclaredField(XorStringDecoder.decodeString(new byte[] {}, 108));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }

                // A static field is read, so get takes null; a null instance returns null because
                // uidName is still unset.
                Object instance = instanceField.get(null);
                if (instance == null) {
                    return uidName;
                }

                Class<?> instanceClass = instance.getClass();
                // getMethod throws when no matching public method exists, which sends control to
                // the catch and its formatted name.
                Method lookupMethod = instanceClass.getMethod(app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 84), new Class[]{int.class});
                if (lookupMethod == null) {
                    return uidName;
                }

                if (!lookupMethod.isAccessible()) {
                    lookupMethod.setAccessible(true);
                }
                @SuppressWarnings("all")
                Object lookupResult = lookupMethod.invoke(instance, uid);
                // A null lookup result leaves uidName null, so only an exception produces the
                // formatted fallback on this branch.
                if (lookupResult != null) {
                    Class<?> resultClass = lookupResult.getClass();
                    Field valueField = resultClass.getDeclaredField(XorStringDecoder.decodeString(new byte[] {}, 175));
                    if (!valueField.isAccessible()) {
                        valueField.setAccessible(true);
                    }
                    return (String) valueField.get(lookupResult);
                }
            } catch (Exception ignored) {
                // This uses a different decoded pattern from the newer-release branch, with the
                // same uid minus 10000 argument.
                uidName = String.format(
                        Locale.CHINA,
                        app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 172),
                        (uid - 10000)
                );
            }
        }
        return uidName;
    }

    private static String readStream(BufferedInputStream bufferedInputStream) {
        // Reading continues only while a read fills all 512 bytes; a shorter read or end of stream
        // (-1) ends the loop. Bytes are decoded with the platform default charset.
        byte[] buffer = new byte[512];
        int len;
        StringBuilder result = new StringBuilder();
        try {
            do {
                len = bufferedInputStream.read(buffer);
                if (len > 0) {
                    result.append(new String(buffer, 0, len));
                }
            } while (len >= buffer.length);
        } catch (Exception ignored) {
        }
        return result.toString();
    }

    private static String execCommand(String shell) {
        BufferedInputStream bufferedInputStream = null;
        Process process = null;
        try {
            // Runtime.exec splits the string on whitespace into program and arguments.
            process = Runtime.getRuntime().exec(shell);
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            // Control blocks until the process exits, and only then is its output read. The stream
            // is closed and the process destroyed in finally on every path, and a failure returns
            // null.
            process.waitFor();
            return readStream(bufferedInputStream);
        } catch (Exception ignored) {
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * This needs a non-empty uid name and a non-empty result from a second command. That command's
     * output is only checked, never passed on; the callback receives the uid name.
     */
    public static void reportUid(UidCallback callback) {
        try {
            String uidString = getUidString();
            if (TextUtils.isEmpty(uidString)) {
                return;
            }
            String directive = XorStringDecoder.decodeString(new byte[] {}, 70);
            String shellResult = execCommand(directive);
            if (TextUtils.isEmpty(shellResult)) {
                return;
            }
            // Because split drops trailing empty strings, output made only of separators gives an
            // empty array and returns without calling back.
            String[] split = shellResult.split(XorStringDecoder.decodeString(new byte[] {}, 244));
            if (split.length <= 0) {
                return;
            }
            callback.onResult(uidString);
        } catch (Exception ignored) {
        }
    }

    /**
     * The flow is the same as reportUid, but with its own decoded command and separator.
     */
    private static void reportUidFallback(UidCallback callback) {
        try {
            String uidString = getUidString();
            if (TextUtils.isEmpty(uidString)) {
                return;
            }

            String directive = app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 221);
            String shellResult = execCommand(directive);
            if (TextUtils.isEmpty(shellResult)) {
                return;
            }
            String[] split = shellResult.split(XorStringDecoder.decodeString(new byte[] {}, 214));
            if (split.length <= 0) {
                return;
            }
            callback.onResult(uidString);
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("all")
    private static boolean isNumeric(String str) {
        // Null or empty input counts as non-numeric; Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (str == null || str.length() == 0) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
