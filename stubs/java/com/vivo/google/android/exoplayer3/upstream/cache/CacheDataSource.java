package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSink;
import com.vivo.google.android.exoplayer3.upstream.DataSource;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): the source that reads a resource from the cache,
 * else from upstream into the cache sink; no player here reads it (see {@link DataSource}).
 */
public class CacheDataSource implements DataSource {
    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadSource, DataSink cacheWriteSink,
                           int flags, EventListener eventListener) {
    }

    public interface EventListener {
    }
}
