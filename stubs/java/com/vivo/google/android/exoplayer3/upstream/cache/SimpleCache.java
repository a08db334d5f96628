package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): a disk cache of whole resources in one folder;
 * nothing is cached here (see {@code DataSource}), so it keeps nothing.
 */
public class SimpleCache {
    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor) {
    }
}
