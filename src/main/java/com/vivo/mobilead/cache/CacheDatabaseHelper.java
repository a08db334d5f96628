/*
 * Manages the SQLite file behind the ad cache: it creates one table from SQL assembled at run time
 * and, whenever the stored schema version differs from the requested one in either direction,
 * drops that table and rebuilds it empty instead of migrating rows. The constructors all funnel
 * into the four-argument one. Table creation and dropping each catch and log their own failures,
 * so opening the database does not fail because of them.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

    /**
     * With no version given, the schema version is 4; raising it later makes existing installs hit
     * onUpgrade and lose their cached rows.
     */
    public CacheDatabaseHelper(Context context, String name) {
        this(context, name, 4);
    }

    public CacheDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * Taking the application context keeps the helper from holding on to a shorter-lived context
     * such as an Activity, and the database name is fixed here rather than chosen by the caller.
     */
    public CacheDatabaseHelper(Context context) {
        this(context.getApplicationContext(), XorStringDecoder.decode(new byte[]{}, 9));
    }

    public CacheDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                       int version) {
        super(context, name, factory, version);
    }

    /**
     * Any SQL error is logged with its message and not rethrown, so onCreate completes even if the
     * table was not made; later queries on the table are then the first place the failure shows.
     */
    private void createTables(SQLiteDatabase database) {
        try {
            database.execSQL(buildCreateSql(CipherStringsKt.decode(new byte[]{}, 128)));
        } catch (Exception e) {
            LogUtil.error(CipherStringsKt.decode(new byte[]{}, 114),
                    CipherStringsKt.decode(new byte[]{}, 197) + e.getMessage());
        }
    }

    /**
     * The table name is the only part supplied by the caller; the fixed pieces around it are
     * joined in this exact order, so moving or dropping one changes the column list or breaks the
     * statement.
     */
    private String buildCreateSql(final String tableName) {
        StringBuilder builder = new StringBuilder();
        builder.append(CipherStringsKt.decode(new byte[]{}, 84))
                .append(tableName)
                .append(CipherStringsKt.decode(new byte[]{}, 50))
                .append(XorStringDecoder.decode(new byte[]{}, 51))
                .append(CipherStringsKt.decode(new byte[]{}, 14))
                .append(XorStringDecoder.decode(new byte[]{}, 253))
                .append(CipherStringsKt.decode(new byte[]{}, 222))
                .append(XorStringDecoder.decode(new byte[]{}, 35))
                .append(CipherStringsKt.decode(new byte[]{}, 236))
                .append(CipherStringsKt.decode(new byte[]{}, 124))
                .append(XorStringDecoder.decode(new byte[]{}, 189))
                .append(CipherStringsKt.decode(new byte[]{}, 183))
                .append(CipherStringsKt.decode(new byte[]{}, 176))
                .append(XorStringDecoder.decode(new byte[]{}, 34))
                .append(CipherStringsKt.decode(new byte[]{}, 215))
                .append(CipherStringsKt.decode(new byte[]{}, 89))
                .append(XorStringDecoder.decode(new byte[]{}, 245))
                .append(CipherStringsKt.decode(new byte[]{}, 220))
                .append(XorStringDecoder.decode(new byte[]{}, 128))
                .append(XorStringDecoder.decode(new byte[]{}, 80))
                .append(CipherStringsKt.decode(new byte[]{}, 185))
                .append(CipherStringsKt.decode(new byte[]{}, 218))
                .append(CipherStringsKt.decode(new byte[]{}, 63))
                .append(CipherStringsKt.decode(new byte[]{}, 43))
                .append(CipherStringsKt.decode(new byte[]{}, 135));
        return builder.toString();
    }

    /**
     * Like createTables, a failure here is only logged; onUpgrade and onDowngrade still go on to
     * run onCreate afterwards.
     */
    private void dropTables(SQLiteDatabase database) {
        try {
            database.execSQL(buildDropSql(XorStringDecoder.decode(new byte[]{}, 107)));
        } catch (Exception e) {
            LogUtil.error(CipherStringsKt.decode(new byte[]{}, 72),
                    CipherStringsKt.decode(new byte[]{}, 123) + e.getMessage());
        }
    }

    /**
     * The name is appended with no quoting, so it must already be a valid SQL identifier.
     */
    private String buildDropSql(final String tableName) {
        return XorStringDecoder.decode(new byte[]{}, 186) + tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception ex) {
            LogUtil.error(CipherStringsKt.decode(new byte[]{}, 199),
                    CipherStringsKt.decode(new byte[]{}, 160) + ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop comes before create so the rebuild does not collide with the old table; for example
        // moving from version 3 to 4 discards every cached entry and leaves a fresh, empty table.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces SQLiteOpenHelper's default downgrade behaviour, which throws;
        // here going from 4 back to 3 is handled the same way as an upgrade, by wiping and
        // recreating the table.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }
}
