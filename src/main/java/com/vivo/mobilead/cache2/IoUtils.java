/*
 * Holds the one charset that LineReader accepts, plus helpers to empty a directory tree and to
 * close a stream while swallowing checked failures.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.crypto.strings.XorStringDecoder;

public final class IoUtils {
    /**
     * Looked up once, when the class loads; LineReader's constructor rejects any charset not equal
     * to this one.
     */
    public static final Charset defaultCharset = Charset.forName(XorStringDecoder.decodeString(new byte[]{}, 244));

    static {
        // The result is discarded, so the lookup's only effect is that class loading fails if this
        // charset is unsupported.
        Charset.forName(XorStringDecoder.decodeString(new byte[]{}, 221));
    }

    /**
     * Empties dir depth-first but leaves dir itself. listFiles returns null for a non-directory or
     * an I/O error, and that is reported as an IOException.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(XorStringDecoder.decodeString(new byte[]{}, 28) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // Stops at the first entry that cannot be deleted, leaving the remaining entries in
            // place.
            if (!file.delete()) {
                throw new IOException(XorStringDecoder.decodeString(new byte[]{}, 149) + file);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
