package com.vivo.google.android.exoplayer3.upstream;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): makes the sources of HTTP addresses, which nothing
 * reads here (see {@link DataSource}).
 */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
        };
    }
}
