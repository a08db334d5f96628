/*
 * Wraps the library's disk LRU cache in package-private types for PageCache. Entries are written
 * through an Editor and read through a Snapshot. The open method turns a stored entry into the
 * path of its value file, using the directory kept from open.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The material caches' disk LRU cache: Jake Wharton's DiskLruCache, with the two reads that
 * {@link PageCache} adds (the clean file of an entry, and releasing a snapshot that may be null).
 */
final class DiskLruCache {

    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private final File directory;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache, File directory) {
        this.cache = cache;
        this.directory = directory;
    }

    static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize), directory);
    }

    /**
     * Null means the library gave no editor, as when another edit of the same key is still open;
     * otherwise the caller must end the edit with commit or abort.
     */
    Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    /**
     * Null when the key has no readable entry; a non-null snapshot holds open streams until it is
     * closed.
     */
    Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /** The file that holds value {@code index} of a stored entry, or null when there is none. */
    File open(String key, int index) throws IOException {
        // get is called only to learn whether a finished entry exists, and its snapshot is closed
        // at once so no streams stay open.
        Snapshot snapshot = get(key);
        if (snapshot == null) {
            return null;
        }
        release(snapshot);
        // The library keeps value index of an entry in a clean file named key.index, so key a with
        // index 0 maps to a.0 in the directory.
        return new File(directory, key + "." + index);
    }

    void flush() throws IOException {
        cache.flush();
    }

    /**
     * Accepts null, so callers can release whatever get returned without checking it first.
     */
    static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        void commit() throws IOException {
            editor.commit();
        }

        void abort() throws IOException {
            editor.abort();
        }
    }

    static final class Snapshot implements Closeable {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        long getLength(int index) {
            return snapshot.getLength(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }
}
