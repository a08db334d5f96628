package com.vivo.google.android.exoplayer3.extend;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): only the player kinds its video view names.
 */
public final class VideoConstant {
    private VideoConstant() {
    }

    public enum PlayerType {
        EXO
    }
}
