/*
 * Stand-in for vivo's channel-reader library: tells a v2-signed APK (signing block magic before the
 * central directory) from a v1 one, and reads the channel the matching way.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public final class ChannelReaderUtil {
    private static final byte[] V2_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private ChannelReaderUtil() {
    }

    /** 2 for a v2-signed APK, 1 for another readable one, 0 when it cannot be read. */
    public static int getMode(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            byte[] data = new byte[(int) Math.min(file.length(), 1 << 20)];
            file.seek(file.length() - data.length);
            file.readFully(data);
            return indexOf(data, V2_MAGIC) >= 0 ? 2 : 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return getMode(apk, packageName) == 2 ? V2ChannelReader.readChannl(apk, packageName) : V1ChannelReader.readChannel(apk, packageName);
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
