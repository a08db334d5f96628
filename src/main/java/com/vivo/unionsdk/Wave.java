package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's string hash for request signatures (64-bit FNV-1a over the UTF-8 bytes).
 */
public final class Wave {
    private static final long OFFSET = 0xcbf29ce484222325L;
    private static final long PRIME = 0x100000001b3L;
    private static volatile boolean started;

    private Wave() {
    }

    public static void start() {
        started = true;
    }

    public static long waveStringNet(String text) {
        long hash = OFFSET;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hash ^= (b & 0xff);
            hash *= PRIME;
        }
        return hash;
    }
}
