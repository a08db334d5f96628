package com.vivo.google.android.exoplayer3.upstream.cache;

import android.net.Uri;

import com.vivo.google.android.exoplayer3.upstream.DataSink;
import com.vivo.google.android.exoplayer3.upstream.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): reads a resource from the cache when it is there,
 * else from the upstream source while writing it to the cache sink.
 */
public class CacheDataSource implements DataSource {
    private final SimpleCache cache;
    private final DataSource upstream;
    private final DataSource cacheReadSource;
    private final DataSink cacheWriteSink;
    private DataSource current;
    private boolean ended;

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadSource, DataSink cacheWriteSink,
                           int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadSource = cacheReadSource;
        this.cacheWriteSink = cacheWriteSink;
    }

    @Override
    public long open(Uri uri) throws IOException {
        ended = false;
        File cached = cache.get(uri.toString());
        if (cached != null) {
            current = cacheReadSource;
            return cacheReadSource.open(Uri.fromFile(cached));
        }
        current = upstream;
        long length = upstream.open(uri);
        cacheWriteSink.open(uri);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = current.read(buffer, offset, length);
        if (count < 0) {
            ended = true;
        } else if (current == upstream) {
            cacheWriteSink.write(buffer, offset, count);
        }
        return count;
    }

    @Override
    public void close() throws IOException {
        if (current == upstream) {
            cacheWriteSink.close(ended);
        }
        current.close();
    }

    public interface EventListener {
    }
}
