package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): makes sources through the base factory, which
 * nothing reads here (see {@link DataSource}).
 */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return baseFactory.createDataSource();
    }
}
