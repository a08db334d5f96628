/*
 * Starts a view activity for a file. The activity gets a content URI from ApkUriHelper under
 * DownloadFileProvider's authority and a MIME type taken from the file's extension.
 */
package app.assets.secure;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.vivo.ad.provider.ApkUriHelper;

import java.io.File;

/**
 * Opens a downloaded file in the app that shows its type (an APK in the installer), through
 * {@link DownloadFileProvider}.
 */
public final class FileOpener {
    private FileOpener() {
    }

    public static void openFile(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        // The new-task flag lets a non-activity context start the activity, and the read grant
        // lets the receiving app open the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(ApkUriHelper.getUriForFile(context, DownloadFileProvider.authority(context), file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the type, the failure is only logged.
            LogHelper.logThrowable(FileOpener.class.getSimpleName(), file.getPath(), e);
        }
    }
}
