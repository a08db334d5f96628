/*
 * Unpacks a zip asset, named by the h5_game_archive setting, into a folder of the same name
 * without .zip under the app's files directory. A folder that already exists means the work is
 * done, so it runs once per install. Each entry is copied through one shared buffer, and a failed
 * read removes the partly written folder.
 */
package app.archive;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.assets.secure.CacheCleaner;
import app.assets.secure.LogHelper;
import app.settings.AppSettings;

/** Unpacks the H5 game's archive, shipped as an asset, into the app's files folder once. */
public final class AssetInstaller {
    private static final AssetInstaller INSTANCE = new AssetInstaller();

    private AssetInstaller() {
    }

    public static AssetInstaller getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        String archive = AppSettings.getInstance().getText("h5_game_archive");
        // For a setting of game.zip the target is files/game; only a trailing .zip is removed, so
        // other names are kept whole.
        File target = new File(context.getFilesDir(), archive.replaceFirst("\\.zip$", ""));
        if (archive.isEmpty() || target.exists()) {
            return;
        }
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(archive))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(target, entry.getName());
                // An entry whose canonical path does not begin with the target's, such as one
                // named ../x, is skipped and not written.
                if (!file.getCanonicalPath().startsWith(target.getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            LogHelper.logDebug(AssetInstaller.class.getSimpleName(), archive + ": " + e);
            // The folder's existence is the only sign that unpacking finished, so a partial folder
            // is deleted to let the next init unpack again.
            CacheCleaner.deleteRecursively(target);
        }
    }
}
