package com.vivo.google.android.exoplayer3.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): where a resource's bytes are written as they are read.
 */
public interface DataSink {
    void open(Uri uri) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    /** Closes the sink; complete = the whole resource was written. */
    void close(boolean complete) throws IOException;
}
