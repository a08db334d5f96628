package com.vivo.google.android.exoplayer3.upstream.cache;

import android.net.Uri;

import com.vivo.google.android.exoplayer3.upstream.DataSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): writes a resource into the cache as it is read; the
 * file joins the cache only once complete. One file a resource (the fragment size is not applied here).
 */
public class CacheDataSink implements DataSink {
    private final SimpleCache cache;
    private String key;
    private File file;
    private FileOutputStream out;

    public CacheDataSink(SimpleCache cache, long maxFragmentSize) {
        this.cache = cache;
    }

    @Override
    public void open(Uri uri) throws IOException {
        key = uri.toString();
        file = cache.startWrite(key);
        out = new FileOutputStream(file);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }

    @Override
    public void close(boolean complete) throws IOException {
        if (out == null) {
            return;
        }
        out.close();
        out = null;
        if (complete) {
            cache.commit(key, file);
        } else {
            file.delete();
        }
    }
}
