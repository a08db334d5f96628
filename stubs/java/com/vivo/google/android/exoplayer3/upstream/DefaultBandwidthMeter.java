package com.vivo.google.android.exoplayer3.upstream;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): the bandwidth meter the sources are given (it measures nothing here).
 */
public class DefaultBandwidthMeter {
}
