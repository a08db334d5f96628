package com.vivo.google.android.exoplayer3.upstream.cache;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): keeps a cache under a size by deleting the files
 * used longest ago first; nothing is cached here (see {@code DataSource}), so it deletes nothing.
 */
public class LeastRecentlyUsedCacheEvictor {
    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
    }
}
