package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): makes sources that read local files themselves and
 * hand any other address to the base factory's source.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource source;

            @Override
            public long open(Uri uri) throws IOException {
                String scheme = uri.getScheme();
                source = scheme == null || "file".equals(scheme) ? new FileDataSource() : baseFactory.createDataSource();
                return source.open(uri);
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return source.read(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                if (source != null) {
                    source.close();
                }
            }
        };
    }
}
