/*
 * Reads an identifier from a content provider. fetchId parses a decoded URI and queries it through
 * the context's ContentResolver. It takes the string in a decoded column of the first row and
 * closes the cursor once it has been opened. It returns an empty string when the resolver or the
 * cursor is null.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class ContentUriIdProvider extends IdFetcher {
    private Context context;

    public ContentUriIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Uri uri = Uri.parse(CipherStringsKt.decodeString(new byte[]{}, 99));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null)
            return "";

        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String result = "";
        // A null cursor from the query leaves result as the empty string set just above.
        if (cursor != null) {
            try {
                cursor.moveToNext();
                result = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decodeString(new byte[]{}, 61)));
            } finally {
                cursor.close();
            }
        }

        return result;
    }
}
