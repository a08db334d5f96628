/*
 * Wraps a platform properties class reached by reflection so callers get typed lookups with a
 * default instead of exceptions. Each getter looks up its own Method on first use and caches it in
 * a static field for later calls. Any failure, such as a missing class or method, an invocation
 * error or an unexpected return type, is swallowed and the getter returns its default, or "" for
 * getString.
 */
package com.vivo.httpdns.device;

import java.lang.reflect.Method;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class SystemPropertyReader {
    private static Class<?> propsClass = null;
    private static Method getStringMethod = null;
    private static Method getStringOrDefaultMethod = null;
    private static Method getIntMethod = null;
    private static Method getLongMethod = null;
    private static Method getBooleanMethod = null;

    // The class is resolved by name once; if that fails, every getter returns its default
    static {
        try {
            propsClass = Class.forName(CipherStringsKt.decodeString(new byte[]{}, 47));
        } catch (Throwable ignored) {
        }
    }

    private static final String sentinelKey = XorStringDecoder.decodeString(new byte[]{}, 237);
    private static final String sentinelValue = XorStringDecoder.decodeString(new byte[]{}, 239);

    public static String getString(String key) {
        try {
            // When propsClass is null, getMethod throws NullPointerException, which the catch
            // turns into the default; the field then stays null, so the lookup is retried on every
            // call.
            if (getStringMethod == null) {
                getStringMethod = propsClass.getMethod(CipherStringsKt.decodeString(new byte[]{}, 47), String.class);
            }
            // invoke receives null as its receiver, so the reflected method must be static or the
            // call throws and "" is returned.
            return (String) getStringMethod.invoke(null, key);
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getStringOrDefault(String key, String defaultVal) {
        try {
            if (getStringOrDefaultMethod == null) {
                getStringOrDefaultMethod = propsClass.getMethod(CipherStringsKt.decodeString(new byte[]{}, 186), String.class, String.class);
            }
            // The default is handed to the reflected method, which decides what an unset key
            // yields; the same default is returned here if anything throws.
            return (String) getStringOrDefaultMethod.invoke(null, key, defaultVal);
        } catch (Throwable ignored) {
        }
        return defaultVal;
    }

    public static int getInt(String key, int defaultVal) {
        try {
            if (getIntMethod == null) {
                getIntMethod = propsClass.getMethod(CipherStringsKt.decodeString(new byte[]{}, 68), String.class, int.class);
            }
            // The cast unboxes the Integer from invoke; a null or non-Integer result throws and
            // falls back to defaultVal.
            return (int) getIntMethod.invoke(null, key, defaultVal);
        } catch (Throwable ignored) {
        }
        return defaultVal;
    }

    public static long getLong(String key, long defaultVal) {
        try {
            if (getLongMethod == null) {
                getLongMethod = propsClass.getMethod(XorStringDecoder.decodeString(new byte[]{}, 158), String.class, long.class);
            }
            // As with getInt, a null or non-Long result throws during the cast and yields
            // defaultVal.
            return (long) getLongMethod.invoke(null, key, defaultVal);
        } catch (Throwable ignored) {
        }
        return defaultVal;
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        try {
            if (getBooleanMethod == null) {
                getBooleanMethod = propsClass.getMethod(CipherStringsKt.decodeString(new byte[]{}, 165), String.class, boolean.class);
            }
            // A null or non-Boolean result throws on unboxing and yields defaultVal.
            return (boolean) getBooleanMethod.invoke(null, key, defaultVal);
        } catch (Throwable ignored) {
        }
        return defaultVal;
    }
}
