package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): a disk cache of whole resources, one file a key in
 * one folder; a read marks the file as used, a new file lets the evictor make room.
 */
public class SimpleCache {
    private final File dir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor) {
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }

    private File file(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + ".v");
    }

    /** The cached file of the key, or null. */
    synchronized File get(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    synchronized File startWrite(String key) throws IOException {
        return File.createTempFile("part", ".tmp", dir);
    }

    synchronized void commit(String key, File written) {
        if (written.renameTo(file(key))) {
            file(key).setLastModified(System.currentTimeMillis());
            evictor.evict(dir.listFiles((d, name) -> name.endsWith(".v")));
        }
    }
}
