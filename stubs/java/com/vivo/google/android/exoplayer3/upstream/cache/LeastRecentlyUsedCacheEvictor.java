package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): keeps a cache folder under a size by deleting the
 * files used longest ago first.
 */
public class LeastRecentlyUsedCacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    void evict(File[] files) {
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > maxBytes && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
