package com.vivo.google.android.exoplayer3.upstream;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): a source of a media resource's bytes. The ad SDK
 * builds sources for its video cache, but no player here reads one, so a source has no members.
 */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
