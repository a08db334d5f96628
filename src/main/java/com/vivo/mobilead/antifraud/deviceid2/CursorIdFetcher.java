/*
 * Reads an identifier from the first row of a content provider query and returns one named
 * column's value, or an empty string when the cursor is null or any throwable occurs.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.strings.CipherStringsKt;

public final class CursorIdFetcher extends IdFetcher {
    private Context context;

    public CursorIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        try {
            Uri uri = Uri.parse(CipherStringsKt.decodeString(new byte[]{}, 89));
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{}, null);
            if (cursor == null) {
                return "";
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(CipherStringsKt.decodeString(new byte[]{}, 211));
            // getColumnIndex returns -1 for an absent column, which falls back to an empty string.
            String string = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
            cursor.close();
            return string;
        } catch (Throwable th) {
            return "";
        }
    }
}
