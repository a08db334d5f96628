/*
 * Loads a class by a decoded name through reflection and creates it with its no-argument
 * constructor. It then calls a decoded method that takes a Context and returns that method's
 * result as the identifier string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

import java.lang.reflect.Method;

import app.crypto.strings.CipherStringsKt;

public final class ReflectIdProvider extends IdFetcher {
    public ReflectIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Object instance;
        Class<?> clazz;
        try {
            // If the class cannot be found or constructed, the result is an empty string.
            clazz = Class.forName(CipherStringsKt.decodeString(new byte[]{}, 174));
            instance = clazz.newInstance();
        } catch (Exception ignored) {
            return "";
        }

        try {
            // A missing method, an invocation error or a non-String result each gives an empty
            // string.
            Method method = clazz.getMethod(CipherStringsKt.decodeString(new byte[]{}, 159), Context.class);
            return (String) method.invoke(instance, context);
        } catch (Exception ignored) {
            return "";
        }

    }

    private Context context;
}
