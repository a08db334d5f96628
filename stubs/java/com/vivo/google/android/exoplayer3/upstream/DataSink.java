package com.vivo.google.android.exoplayer3.upstream;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): where a resource's bytes are written as they are
 * read; no player here reads one (see {@link DataSource}), so a sink has no members.
 */
public interface DataSink {
}
