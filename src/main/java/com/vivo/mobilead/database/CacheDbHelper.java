/*
 * Stores cache records as rows of one SQLite table, looked up by a string key. findRecord reads
 * the first matching row through readRecord, while touchRecord and putRecord both call findRecord
 * first and then update or insert using the column values built by toValues. All methods share the
 * helper's one database connection, which release closes.
 */
package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.CacheRecord;
import com.vivo.mobilead.cache.Guard;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class CacheDbHelper extends SQLiteOpenHelper implements RecordStore {
    /**
     * An empty column array makes Android's query builder select all columns.
     */
    private static final String[] queryColumns = {};

    @Override
    public CacheRecord findRecord(String key) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The key is bound as a selection argument, not spliced into the SQL text.
            cursor = db.query(XorStringDecoder.decodeString(new byte[]{}, 188), queryColumns, CipherStringsKt.decodeString(new byte[]{}, 5), new String[]{key}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return readRecord(cursor);
                }
            }
        } catch (Exception ex) {
            String message = CipherStringsKt.decodeString(new byte[]{}, 227) + ex.getMessage();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Runs only when the database file is first created, with schema version 1 from the
     * constructor.
     */
    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL(CipherStringsKt.decodeString(new byte[]{}, 194));
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    public CacheDbHelper(Context context) {
        super(context, XorStringDecoder.decodeString(new byte[]{}, 61), null, 1);
        Guard.requireNotNull(context);
    }

    /**
     * Both insert and update paths use this, so an update rewrites all four columns.
     */
    private ContentValues toValues(CacheRecord record) {
        ContentValues values = new ContentValues();

        values.put(CipherStringsKt.decodeString(new byte[]{}, 194), record.key);
        values.put(CipherStringsKt.decodeString(new byte[]{}, 35), record.count);
        values.put(CipherStringsKt.decodeString(new byte[]{}, 174), record.data);
        values.put(XorStringDecoder.decodeString(new byte[]{}, 132), record.time);

        return values;
    }

    /**
     * getColumnIndexOrThrow throws on a missing column, which findRecord turns into a null result.
     */
    private CacheRecord readRecord(Cursor c) {
        return new CacheRecord(
                c.getString(c.getColumnIndexOrThrow(XorStringDecoder.decodeString(new byte[]{}, 9))),
                c.getLong(c.getColumnIndexOrThrow(XorStringDecoder.decodeString(new byte[]{}, 129))),
                c.getString(c.getColumnIndexOrThrow(CipherStringsKt.decodeString(new byte[]{}, 23))),
                c.getLong(c.getColumnIndexOrThrow(CipherStringsKt.decodeString(new byte[]{}, 31))));
    }

    // Inserts an empty record for the key, or updates the stored time of the existing one.
    @Override public CacheRecord touchRecord(String key, long time) {
        // For an absent key such as "a", this inserts ("a", 0, "", time) yet returns null; only an
        // existing record is returned.
        CacheRecord record = findRecord(key);

        try {
            if (record == null) {
                ContentValues values = toValues(new CacheRecord(key, 0L, "", time));
                SQLiteDatabase db = this.getWritableDatabase();
                db.insert(XorStringDecoder.decodeString(new byte[]{}, 192), null, values);
            } else {
                // The found object is changed before toValues, so the update writes the new time.
                record.time = time;
                ContentValues values = toValues(record);
                SQLiteDatabase db = this.getWritableDatabase();
                db.update(CipherStringsKt.decodeString(new byte[]{}, 237), values, CipherStringsKt.decodeString(new byte[]{}, 212), new String[]{key});
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        return record;
    }

    /**
     * A later getReadableDatabase or getWritableDatabase call opens the database again.
     */
    @Override public void release() { this.close(); }

    // Stores the record, keeping the time of an already stored record for the same key.
    @Override public void putRecord(String key, CacheRecord record) {
        Guard.requireAllNotNull(key, record);

        CacheRecord r = findRecord(key);
        if (r != null) {
            // The caller's record object is changed, so it holds the stored time after return.
            record.time = r.time;
            ContentValues values = toValues(record);
            SQLiteDatabase db = getWritableDatabase();
            db.update(XorStringDecoder.decodeString(new byte[]{}, 105), values, XorStringDecoder.decodeString(new byte[]{}, 238), new String[]{key});
        } else {
            // Unlike touchRecord, there is no try/catch here, so an exception from
            // getWritableDatabase reaches the caller.
            ContentValues values = toValues(record);
            SQLiteDatabase db = this.getWritableDatabase();
            db.insert(CipherStringsKt.decodeString(new byte[]{}, 25), null, values);
        }
    }
}
