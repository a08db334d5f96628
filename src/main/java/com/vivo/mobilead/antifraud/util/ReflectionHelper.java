package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;

/**
 * Reads a class's fields by name, for the device fingerprint; an unknown class or field gives nothing.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    public static Field[] getFields(String className) {
        try {
            return Class.forName(className).getFields();
        } catch (Throwable e) {
            return new Field[0];
        }
    }

    public static Object getStaticFieldValue(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
