/*
 * File helpers: a stream copy to a file, a recursive delete, a hex digest and a quiet close. Each
 * reports failure through its return value (false, null or nothing) instead of throwing an
 * IOException.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean copyToFile(InputStream in, File dest, boolean closeInput) {
        OutputStream out = null;
        try {
            File parent = dest.getParentFile();
            if (parent != null) {
                // Missing parent folders are created here; if that fails, the FileOutputStream
                // below throws and the copy returns false.
                parent.mkdirs();
            }
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LOG.e("FileUtils", "copy failed: " + dest, e);
            return false;
        } finally {
            // The output is always closed; the input is closed only when closeInput is set, so the
            // caller can otherwise keep using it.
            closeQuietly(out);
            if (closeInput) {
                closeQuietly(in);
            }
        }
    }

    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so only folders recurse; children go first because a
        // folder must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The file's digest in lower-case hex, null when the file or the algorithm is missing. */
    public static String digest(File file, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x keeps two digits per byte and prints a negative byte unsigned, so 0x0a
                // gives 0a and -1 gives ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
