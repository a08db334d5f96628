package com.vivo.unionsdk;

import android.content.Context;

/**
 * Finds the SDK's texts among the app's string resources by name; a name the app lacks gives "".
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static String getString(String name) {
        Context context = Bootstrap.getContext();
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
