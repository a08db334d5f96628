package com.vivo.google.android.exoplayer3.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): a source of a media resource's bytes.
 */
public interface DataSource {
    /** Opens the resource; returns its length in bytes, or -1 when unknown. */
    long open(Uri uri) throws IOException;

    /** Reads up to length bytes; returns -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
