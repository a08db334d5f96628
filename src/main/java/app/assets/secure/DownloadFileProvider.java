/*
 * Serves downloaded files to other apps as content URIs under the authority made of the package
 * name plus .files, which FileOpener also uses. Only openFile does real work: it takes the URI's
 * path as a file path and opens that file read only when it lies under the internal or external
 * cache folder. The query, insert, delete and update methods do nothing.
 */
package app.assets.secure;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lets the app that {@link FileOpener} starts read the downloaded file (a file path may not leave the app from
 * Android 7): read only, and only files in the app's cache folders, where downloads are stored.
 */
public final class DownloadFileProvider extends ContentProvider {
    /**
     * FileOpener builds its URIs with this same authority, so the two must agree.
     */
    static String authority(Context context) {
        return context.getPackageName() + ".files";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A URI whose path is a file in the cache folder opens that file; any other path gives
        // FileNotFoundException.
        File file = new File(uri.getPath());
        if (!inCacheFolder(file)) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private boolean inCacheFolder(File file) {
        try {
            String path = file.getCanonicalPath();
            for (File folder : new File[]{getContext().getCacheDir(), getContext().getExternalCacheDir()}) {
                // Canonical paths resolve .. and links before the check. The added separator keeps
                // a sibling folder such as cache2 from matching cache. getExternalCacheDir can
                // return null when external storage is unavailable.
                if (folder != null && path.startsWith(folder.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            LogHelper.logThrowable(DownloadFileProvider.class.getSimpleName(), file.getPath(), e);
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        // The type comes from the URI's extension, so .apk gives the package-archive type; an
        // unknown extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
