package app.deviceid.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ProviderClient {

    public Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    public String queryValue(int type, String key) {
        Uri uri = null;

        // Each query type maps to its own provider URI; some take the key as suffix
        switch (type) {
            case 0:
                uri = Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 20));
                break;

            case 1:
                uri = Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 142) + key);
                break;

            case 4:
                uri = Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 188) + key);
                break;

            case 3:
                uri = Uri.parse(CipherStringsKt.decodeString(new byte[]{}, 44));
                break;

            case 2:
                uri = Uri.parse(CipherStringsKt.decodeString(new byte[]{}, 28) + key);
                break;

            case 5:
                uri = Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 220));
                break;
        }

        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        String result = null;

        try {
            cursor = this.context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decodeString(new byte[]{}, 96)));
                }
            } else {
                Log.d(CipherStringsKt.decodeString(new byte[]{}, 172), XorStringDecoder.decodeString(new byte[]{}, 1));
            }
        }
        catch(Exception e) {
            Log.e(CipherStringsKt.decodeString(new byte[]{}, 195), XorStringDecoder.decodeString(new byte[]{}, 80));
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public boolean bulkInsertValues(int type, String key, ContentValues[] contentValues) {
        Uri uri = null;

        switch (type) {
            case 6:
                uri = Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 236) + key);
                break;

            case 7:
                uri = Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 111) + key);
                break;
        }

        if (uri == null) {
            return false;
        }

        try {
            int ret = this.context.getContentResolver().bulkInsert(uri, contentValues);
            Log.d(XorStringDecoder.decodeString(new byte[]{}, 58), XorStringDecoder.decodeString(new byte[]{}, 175) + ret);
            return ret != 0;
        } catch (Exception e) {
            Log.e(CipherStringsKt.decodeString(new byte[]{}, 190), XorStringDecoder.decodeString(new byte[]{}, 73));
            return false;
        }
    }
}
