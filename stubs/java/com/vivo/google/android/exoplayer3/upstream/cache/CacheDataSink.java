package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSink;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): the sink that writes a resource into the cache as
 * it is read; nothing reads one here (see {@code DataSource}), so it writes nothing.
 */
public class CacheDataSink implements DataSink {
    public CacheDataSink(SimpleCache cache, long maxFragmentSize) {
    }
}
