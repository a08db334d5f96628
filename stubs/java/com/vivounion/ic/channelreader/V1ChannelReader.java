/*
 * Stand-in for vivo's channel-reader library: the v1 (jar-signed) APK carries its channel as the zip comment.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

public final class V1ChannelReader {
    private V1ChannelReader() {
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            return new ChannalInfo(zip.getComment(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
