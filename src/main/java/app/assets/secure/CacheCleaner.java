/*
 * Wipes the app's stored data from disk. clearCache runs each clear method in turn and then
 * removes any extra paths passed in. Every one of them ends in deleteRecursively, which empties a
 * directory depth-first, logs each child, and removes the directory itself last. Two of the
 * locations are built from decoded text around the package name rather than taken from Context.
 */
package app.assets.secure;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class CacheCleaner {
    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Order is internal cache, external cache, app dir, databases, files dir, then the varargs
     * paths. With no extra paths the loop simply does nothing.
     */
    public static void clearCache(Context context, String... filePaths) {
        clearInternalCache(context);
        clearExternalCache(context);
        clearAppDir(context);
        clearDatabases(context);
        clearFilesDir(context);
        for (String filePath : filePaths) {
            deletePath(filePath);
        }
    }

    public static void clearExternalCache(Context context) {
        // The external cache is touched only when the storage state matches the decoded constant.
        // A null external cache dir is ignored by deleteRecursively.
        if (Environment.getExternalStorageState().equals(CipherStringsKt.decodeString(new byte[]{},
                173))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }

    public static void clearAppDir(Context context) {
        deleteRecursively(new File(CipherStringsKt.decodeString(new byte[]{}, 180) + context.getPackageName() +
                XorStringDecoder.decodeString(new byte[]{}, 35)));
    }

    /**
     * Null does nothing, and a plain file is just deleted. Each child's exception is caught and
     * logged, so one failure does not stop its siblings. Delete results are not checked.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists() && file.isDirectory()) {
            for (File child : file.listFiles()) {
                Log.i(XorStringDecoder.decodeString(new byte[]{}, 178),
                        XorStringDecoder.decodeString(new byte[]{}, 26) + child.getPath());
                try {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        boolean deleted = child.delete();
                        Log.i(XorStringDecoder.decodeString(new byte[]{}, 115), XorStringDecoder.decodeString(new byte[]{}, 44) + deleted);
                    }
                } catch (Exception e) {
                    Log.i(XorStringDecoder.decodeString(new byte[]{}, 241), CipherStringsKt.decodeString(new byte[]{}, 89) + e.toString());
                }
            }
            file.delete();
        } else if (file != null) {
            file.delete();
        }
    }

    public static void clearDatabases(Context context) {
        deleteRecursively(new File(CipherStringsKt.decodeString(new byte[]{}, 230) + context.getPackageName() +
                CipherStringsKt.decodeString(new byte[]{}, 94)));
    }

    public static void clearInternalCache(Context context) {
        deleteRecursively(context.getCacheDir());
    }
}
