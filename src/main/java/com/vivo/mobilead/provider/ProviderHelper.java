/*
 * Reads and writes content-provider data selected by a numeric type. Types 0 to 5 pick a URI whose
 * first row yields one string column, and types 6 and 7 pick a URI for bulk insert. Some of these
 * URIs end with pkgName. An unknown type returns null or false without touching the resolver, and
 * errors are logged and turned into null or false.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.strings.XorStringDecoder;

public class ProviderHelper {

    /**
     * Used for getContentResolver, so it must be non-null before any query or insert.
     */
    private Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    public String queryStringByType(int type, String pkgName) {
        Uri contentUri = null;
        // Types 1, 2 and 4 append pkgName to their base URI; types 0, 3 and 5 ignore it.
        switch (type) {
            case 0:
                contentUri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 255));
                break;
            case 1:
                contentUri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 197) + pkgName);
                break;
            case 2:
                contentUri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 203) + pkgName);
                break;
            case 3:
                contentUri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 221));
                break;
            case 4:
                contentUri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 86) + pkgName);
                break;
            case 5:
                contentUri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 91));
                break;
            default:
                break;
        }
        if (contentUri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty cursor falls through to return null.
                if (cursor.moveToNext()) {
                    return cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode(new byte[]{}, 171)));
                }
            } else {
                DebugLog.logInfo(XorStringDecoder.decode(new byte[]{}, 116), XorStringDecoder.decode(new byte[]{}, 143));
            }
        } catch (Exception e) {
            DebugLog.logError(XorStringDecoder.decode(new byte[]{}, 47), XorStringDecoder.decode(new byte[]{}, 153));
        } finally {
            // Runs on every path, including the early return of the column value, so the cursor is
            // always released.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public boolean bulkInsertByType(int type, String pkgName, ContentValues[] values) {
        Uri uri = null;
        // Both insert types append pkgName to their base URI.
        switch (type) {
            case 6:
                uri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 131) + pkgName);
                break;
            case 7:
                uri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 237) + pkgName);
                break;
            default:
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            int insert = context.getContentResolver().bulkInsert(uri, values);
            DebugLog.logInfo(XorStringDecoder.decode(new byte[]{}, 217), XorStringDecoder.decode(new byte[]{}, 127) + insert);
            // Success means the resolver reported at least one inserted row, e.g. 3 gives true and
            // 0 gives false.
            return insert == 0 ? false : true;
        } catch (Exception e) {
            DebugLog.logError(XorStringDecoder.decode(new byte[]{}, 112), XorStringDecoder.decode(new byte[]{}, 45));
        }
        return false;
    }

}
