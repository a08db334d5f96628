package com.vivo.google.android.exoplayer3.upstream;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): the source of a local file, which nothing reads
 * here (see {@link DataSource}).
 */
public class FileDataSource implements DataSource {
}
