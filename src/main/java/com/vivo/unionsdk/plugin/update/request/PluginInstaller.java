/*
 * Installs a plugin archive from a local path and reports an integer result code, or downloads the
 * archive first and then installs it. downloadAndInstall streams response.downloadUrl into the
 * app's files directory, passes the saved path to checkAndInstall, and records the start and the
 * outcome through StabilityRecorder. installPackage runs its checks in a fixed order: it reads a
 * minimum version from the archive's manifest metadata, then matches a file digest against
 * response.checksum, and only then hands a filled PluginInfo to PluginLoader.install. Result codes
 * are 0 for success, -1 for null input, 3 for an unparsable archive, 2 for no usable minimum
 * version, 4 for a checksum mismatch and 5 for a loader failure.
 */
package com.vivo.unionsdk.plugin.update.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.StreamDataListener;
import com.vivo.unionsdk.client.loader.PluginLoader;
import com.vivo.unionsdk.plugin.PluginInfo;
import com.vivo.unionsdk.plugin.update.install.model.PluginResponse;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * description: 负责插件的安装
 */
public class PluginInstaller {


    /**
     * Delegates straight to installPackage, so callers get exactly its result codes.
     */
    public static int checkAndInstall(Context context, String zipPath, PluginResponse response) {
        return installPackage(context,zipPath,response);
    }

    private static int installPackage(Context context, String zipPath, PluginResponse response) {
        if (context == null || response == null) {
            LOG.d(CipherStringsKt.decodeString(new byte[] {}, 22), CipherStringsKt.decodeString(new byte[] {}, 74));
            return -1;
        }

        // minVersion stays 0 unless the metadata supplies a nonzero number, and 0 doubles as the
        // failure marker checked below.
        int minVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(zipPath, PackageManager.GET_META_DATA);
            if (info == null) {
                LOG.d(CipherStringsKt.decodeString(new byte[] { 56, 90, 55, 112, 104, 43, 117, 69, 53, 89, 72, 84, 116, 115, 101, 121, 49, 54, 84, 81, 10 }, 181), CipherStringsKt.decodeString(new byte[] {}, 107));
                return 3;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            // If the archive declares no meta-data, metaData is null and this call throws; the
            // catch below absorbs it, minVersion stays 0 and the method returns 2.
            Object version = appInfo.metaData.get(XorStringDecoder.decodeString(new byte[] {}, 183));
            if (version != null) {
                // A non-numeric value converts to the default 0, which also ends in code 2.
                minVersion = Helpers.stringToInt(version.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(CipherStringsKt.decodeString(new byte[] {}, 67), XorStringDecoder.decodeString(new byte[] {}, 220), e);
        }
        if (minVersion == 0) {
            LOG.e(CipherStringsKt.decodeString(new byte[] {}, 234), XorStringDecoder.decodeString(new byte[] {}, 201));
            return 2;
        }

        File pluginFile = new File(zipPath);
        String md5 = FileUtils.digest(pluginFile, XorStringDecoder.decodeString(new byte[] {}, 8));
        // An empty server checksum or an empty computed digest fails just as a mismatch does; the
        // comparison ignores case, so "ABC1" matches "abc1".
        if (TextUtils.isEmpty(response.checksum) || TextUtils.isEmpty(md5)
                || !response.checksum.equalsIgnoreCase(md5)) {
            LOG.e(CipherStringsKt.decodeString(new byte[] {}, 123), CipherStringsKt.decodeString(new byte[] {}, 150));
            return 4;
        }


        PluginInfo info = new PluginInfo();
        // The size is left at -1 and the url points at the local archive, while pluginName holds a
        // second digest of the file and id carries response.pluginName.
        info.size = -1;
        info.pluginName = FileUtils.digest(pluginFile, XorStringDecoder.decodeString(new byte[] {}, 7));
        info.id = response.pluginName;
        info.versionCode = response.versionCode;
        info.minVersion = minVersion;
        info.url = zipPath;

        boolean ret = PluginLoader.install(context, info);
        LOG.d(XorStringDecoder.decodeString(new byte[] {}, 54), CipherStringsKt.decodeString(new byte[] {}, 92) + ret);
        return ret ? 0 : 5;
    }

    public static void downloadAndInstall(final Context context, final PluginResponse response) {
        if (response == null) {
            LOG.d(XorStringDecoder.decodeString(new byte[] {}, 21), CipherStringsKt.decodeString(new byte[] {}, 33));
            return;
        }

        String message = XorStringDecoder.decodeString(new byte[] {}, 56) + response.pluginName;
        LOG.d(CipherStringsKt.decodeString(new byte[] {}, 112), message);
        DataRequest.load(
                response.downloadUrl,
                1,
                null,
                new StreamDataListener() {
                    @Override
                    public void onDataLoaded(InputStream inputStream) {
                        PluginInfo info = new PluginInfo();
                        // The chained assignment copies response.versionCode into both info and
                        // the local version, so the recorded version string matches the PluginInfo
                        // later used for cleanup.
                        int version = info.versionCode = response.versionCode;
                        info.id = response.pluginName;
                        info.size = -1;
                        String versionCode = String.valueOf(version);
                        StabilityRecorder.recordInstallStart(context, String.valueOf(info.versionCode));
                        // getName keeps only the last segment of response.pluginName, so a name
                        // like "a/b/p.apk" is saved as p.apk directly under the files directory.
                        String destPath = context.getFilesDir().getAbsolutePath() + XorStringDecoder.decodeString(new byte[] {}, 148) + new File(response.pluginName).getName();
                        File dest = new File(destPath);
                        if (FileUtils.copyToFile(inputStream, dest, false)) {
                            int errCode = PluginInstaller.checkAndInstall(context, destPath, response);
                            if (errCode != 0) {
                                LOG.e(CipherStringsKt.decodeString(new byte[] {}, 72), CipherStringsKt.decodeString(new byte[] {}, 40));
                                try {
                                    // Removes install state for this id and version after any
                                    // nonzero code; an exception here is only logged and does not
                                    // stop the result from being recorded.
                                    PluginLoader.deleteInstalled(context, info);
                                } catch (Exception e) {
                                    LOG.e(XorStringDecoder.decodeString(new byte[] {}, 228), XorStringDecoder.decodeString(new byte[] {}, 130));
                                }
                                // The second argument 1 marks failure, and the installer's own
                                // code, such as 4 for a checksum mismatch, is passed through
                                // unchanged.
                                StabilityRecorder.recordInstallResult(context, 1, errCode, versionCode);
                            } else {
                                LOG.d(CipherStringsKt.decodeString(new byte[] {}, 255), CipherStringsKt.decodeString(new byte[] {}, 15));
                                StabilityRecorder.recordInstallResult(context, 0, errCode, versionCode);
                            }
                        } else {
                            // installPackage never returns 1, so this code singles out a failed
                            // copy of the downloaded stream.
                            StabilityRecorder.recordInstallResult(context, 1, 1, versionCode);
                            LOG.e(XorStringDecoder.decodeString(new byte[] {}, 9), XorStringDecoder.decodeString(new byte[] {}, 143));
                        }
                    }
                    @Override
                    public void onDataLoadFailed(DataLoadError dataLoadError) {
                        // A failed download is only logged; since recordInstallStart runs only in
                        // onDataLoaded, neither a start nor a result is recorded for this case.
                        LOG.e(CipherStringsKt.decodeString(new byte[] {}, 228), XorStringDecoder.decodeString(new byte[] {}, 5));
                    }
                },
                null
            );
    }
}
