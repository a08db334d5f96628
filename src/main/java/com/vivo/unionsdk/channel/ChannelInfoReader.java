/*
 * Reads the app's channel value from its own installed APK on a background task and hands it to a
 * ChannelInfoCallback. readChannel only schedules a ReadChannelTask. The task finds the APK path,
 * asks ChannelReaderUtil which mode the file uses and reads it with the matching reader. It then
 * reports either the channel or an empty string.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ChannelInfoReader {

    /**
     * 异步读取渠道号
     */
    public static void readChannel(Context context, ChannelInfoCallback callback) {
        // The package name comes from the given context, so the channel is always read from the
        // calling app's own APK.
        ThreadUtils.runOnWorkerThread(new ReadChannelTask(context, context.getPackageName(), callback));
    }

    public static class ReadChannelTask extends SafetyTask {

        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ReadChannelTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With no callback there is nothing to report to, so the APK is not read at all.
            if (callback == null) {
                return;
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                String apk = appInfo.sourceDir;
                File apkFile = new File(apk);
                // Mode 1 selects V1ChannelReader and mode 2 selects V2ChannelReader. For any other
                // mode, the generic ChannelReaderUtil result read on the next line is kept.
                int apkVersion = ChannelReaderUtil.getMode(apkFile, packageName);
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(apkFile, packageName);
                if (apkVersion == 1) {
                    channelInfo = V1ChannelReader.readChannel(apkFile, packageName);
                } else if (apkVersion == 2) {
                    channelInfo = V2ChannelReader.readChannl(apkFile, packageName);
                }
                String channel;
                // The channel is reported when the read is valid. It is also reported when
                // UnionSdkManager says it is not enabled, so even an invalid read's channel is
                // passed on in that case.
                if (channelInfo.isRight() || !UnionSdkManager.getInstance().isEnabled()) {
                    channel = channelInfo.getChannel();
                    LOG.i(XorStringDecoder.decodeString(new byte[]{}, 159), XorStringDecoder.decodeString(new byte[]{}, 126) + channel);
                    callback.onReadResult(channel);

                } else {
                    // An invalid read is logged with its stored exception when there is one, then
                    // reported as an empty string.
                    if (channelInfo.mException != null) {
                        LOG.i(CipherStringsKt.decodeString(new byte[]{}, 152), XorStringDecoder.decodeString(new byte[]{}, 209), channelInfo.mException);
                    }
                    else {
                        LOG.i(CipherStringsKt.decodeString(new byte[]{}, 215), CipherStringsKt.decodeString(new byte[]{}, 161));
                    }
                    callback.onReadResult("");
                }
                //通知回调
            } catch (Exception e) {
                // Any thrown failure, such as the package not being found or the file not being
                // readable, also ends in an empty string, so the caller still gets a result.
                LOG.e(XorStringDecoder.decodeString(new byte[]{}, 244), CipherStringsKt.decodeString(new byte[]{}, 229), e);
                callback.onReadResult("");
            }
        }
    }
}
