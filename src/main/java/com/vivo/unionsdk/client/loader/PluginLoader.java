/*
 * Installs, loads and removes a downloaded plugin archive located at pluginInfo.url, keeping its
 * extracted files in a per-plugin directory under the app's files dir whose name ends in
 * pluginInfo.id.hashCode(). install verifies the archive, extracts native libraries into that
 * directory, marks the plugin enabled and registers it with PluginManager. loadClassLoader
 * publishes selected manifest meta-data and the archive path through ActivityInfoRegistry, then
 * builds a PluginClassLoader with dex and library paths inside the directory. deleteInstalled
 * removes the directory and the archive file.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.plugin.PluginInfo;
import com.vivo.unionsdk.plugin.PluginManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

import app.crypto.strings.XorStringDecoder;

public class PluginLoader {
    /**
     * Verification runs before the enabled check, so an already-enabled plugin still fails install
     * if its file no longer passes.
     */
    public static boolean install(Context context, PluginInfo pluginInfo) {
        // 校验文件，确保是预想的版本、合法的SDK。
        if (!verify(pluginInfo)) {
            return false;
        }

        try {
            if (pluginInfo.enabled) {
                // 该版本的动态库已经存在，不再安装。
                return true;
            } else {
                // hashCode() can be negative, so the directory suffix may begin with '-'.
                String targetDir = context.getFilesDir().getAbsolutePath() + XorStringDecoder.decode(new byte[]{}, 61) + pluginInfo.id.hashCode();
                String targetLibDir = targetDir + XorStringDecoder.decode(new byte[]{}, 104);
                NativeLibExtractor.extract(context, pluginInfo.url, targetLibDir);

                // The flag is set only after extraction returns normally. If extraction throws,
                // enabled stays false and a later install repeats the work.
                pluginInfo.enabled = true;

                // add to manager
                PluginManager.getInstance(context).add(pluginInfo);

                return true;
            }
        } catch (Exception e) {
            // Any exception from extraction or registration is reported and turned into false; if
            // add throws, enabled has already been set to true.
            StabilityReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader loadClassLoader(Context context, PluginInfo pluginInfo) {
        Bundle metaData = context.getPackageManager().getPackageArchiveInfo(pluginInfo.url, PackageManager.GET_META_DATA).applicationInfo.metaData;
        if (metaData != null) {
            // Only non-empty keys with one fixed prefix are copied into the registry, under the
            // same key.
            for (String key : metaData.keySet()) {
                if (!TextUtils.isEmpty(key) && key.startsWith(XorStringDecoder.decode(new byte[]{}, 109))) {
                    ActivityInfoRegistry.getInstance().putExtra(key, metaData.getString(key));
                }
            }
        }

        // Stores the archive path under a fixed key so that registry users can locate the plugin
        // file.
        ActivityInfoRegistry.getInstance().putExtra(XorStringDecoder.decode(new byte[]{}, 138), pluginInfo.url);

        String targetDir = context.getFilesDir().getAbsolutePath() + XorStringDecoder.decode(new byte[]{}, 81) + pluginInfo.id.hashCode();
        String dex = targetDir + XorStringDecoder.decode(new byte[]{}, 157);
        String libDir = targetDir + XorStringDecoder.decode(new byte[]{}, 171);

        // Ensures the native library path exists even when install extracted nothing or was never
        // run for this directory.
        new File(libDir).mkdirs();

        // 获取动态库的类加载器
        PluginClassLoader classLoader = new PluginClassLoader(pluginInfo.url, dex, libDir, Context.class.getClassLoader());
        classLoader.setHostLoader(PluginLoader.class.getClassLoader());

        return classLoader;
    }

    public static void deleteInstalled(Context context, PluginInfo pluginInfo) {
        String targetDir = context.getFilesDir().getAbsolutePath() + XorStringDecoder.decode(new byte[]{}, 1) + pluginInfo.id.hashCode();
        // Only files are removed here; the PluginInfo's enabled flag and its PluginManager entry
        // are left untouched.
        FileUtils.delete(new File(targetDir));
        FileUtils.delete(new File(pluginInfo.url));
    }

    /**
     * Null is rejected. Only plugins with minVersion exactly 1 and versionCode above 4771 are
     * checked further (for example 4772 proceeds, 4771 is rejected). For those, the file digest
     * must equal pluginInfo.pluginName, and the signing certificate's SHA-256 must equal one fixed
     * value.
     */
    private static boolean verify(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        File actualFile = new File(pluginInfo.url);

        if (1 == pluginInfo.minVersion && 4771 < pluginInfo.versionCode) {
            // check hash
            String digest = FileUtils.digest(actualFile, XorStringDecoder.decode(new byte[]{}, 54));
            if (!TextUtils.equals(digest, pluginInfo.pluginName)) {
                LOG.e(XorStringDecoder.decode(new byte[]{}, 164), XorStringDecoder.decode(new byte[]{}, 125) + pluginInfo.pluginName + XorStringDecoder.decode(new byte[]{}, 182) + digest);
                return false;
            }

            // check sign
            String sha256 = Helpers.getSignatureSha256(pluginInfo.url);
            if (!XorStringDecoder.decode(new byte[]{}, 251).equals(sha256)) {
                LOG.e(XorStringDecoder.decode(new byte[]{}, 44), XorStringDecoder.decode(new byte[]{}, 183) + sha256);
                return false;
            }

            return true;
        } else {
            LOG.e(XorStringDecoder.decode(new byte[]{}, 242), XorStringDecoder.decode(new byte[]{}, 148));
            return false;
        }
    }
}
