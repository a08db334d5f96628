/*
 * Stand-in for vivo's channel-reader library: the real one also asks vivo's channel server; this one reads
 * the game's own APK on a worker thread and answers with its channel, "" when it has none.
 */
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class NetChannelReader {
    private NetChannelReader() {
    }

    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channel = "";
                try {
                    File apk = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                    ChannalInfo info = ChannelReaderUtil.readChannel(apk, packageName);
                    channel = info.getChannel();
                } catch (Exception ignored) {
                    // no APK to read: no channel
                }
                callback.onReadResult(channel);
            }
        }).start();
    }
}
