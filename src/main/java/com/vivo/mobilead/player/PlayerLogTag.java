package com.vivo.mobilead.player;

/**
 * The log tag of the ad SDK's video player (its class name).
 */
public final class PlayerLogTag {
    private PlayerLogTag() {
    }
}
