/*
 * Builds a map of up to four string values fetched through reflection. A class is loaded through
 * the class loader of Context, and a public method taking one String is looked up on it. That
 * method is then invoked once per decoded key. Keys whose result is null or empty are left out,
 * and any exception stops collection and returns whatever was gathered so far.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.strings.XorStringDecoder;
import com.vivo.mobilead.antifraud.util.StringDecoder;

public final class ReflectiveLookup {

    // Loads a class by name, then calls its static String-keyed lookup for each key and keeps non-empty values.
    public static HashMap<String, String> collectValues() {
        HashMap<String, String> result = new HashMap<>();
        try {
            // Class and method names each pass through two decoding steps; if loading or lookup
            // fails, the catch below returns the empty map.
            Class<?> loadedClass = Context.class.getClassLoader().loadClass(StringDecoder.decode(app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 127)));
            Class[] paramTypes = new Class[] {String.class};
            Method lookupMethod = loadedClass.getMethod(StringDecoder.decode(app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 79)), paramTypes);
            lookupMethod.setAccessible(true);

            List<String> keys = new ArrayList<>();
            keys.add(StringDecoder.decode(XorStringDecoder.decodeString(new byte[] {}, 225)));
            keys.add(StringDecoder.decode(app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 17)));
            keys.add(StringDecoder.decode(XorStringDecoder.decodeString(new byte[] {}, 53)));
            keys.add(StringDecoder.decode(app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 185)));

            for (String key : keys) {
                // The Class object is passed as receiver, which reflection ignores only for a
                // static method; otherwise invoke throws and the catch ends the loop.
                String v = (String) lookupMethod.invoke(loadedClass, key);
                if (v != null && !v.isEmpty()) {
                    result.put(key, v);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
