/*
 * Stand-in for vivo's channel-reader library: a v2-signed APK keeps its channel in the signing block, whose
 * channel entry this stand-in does not know, so it reports none.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class V2ChannelReader {
    private V2ChannelReader() {
    }

    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo(null, null);
    }
}
