/*
 * Keeps DNS records in an SQLite database through Android's SQLiteOpenHelper, naming the database
 * file from a base name, the process name and an optional suffix, so each such pair gets its own
 * file. save and saveAll write records, inserting or updating according to the record id;
 * deleteAll removes records by id; deleteExpired removes rows older than the configured cache
 * time; and loadAll reads every row back into DnsRecord objects. Each public operation opens the
 * database itself, catches any Exception, logs it only when self-logging is on, and closes the
 * database in a finally block. The batch methods run their loops in one transaction, so their
 * writes are kept or rolled back together.
 */
package com.vivo.httpdns.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class DnsCacheDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database file when it is
     * opened; lowering it calls onDowngrade instead.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String TABLE_NAME = null;
    private static final String KEY_COLUMN = null;
    /**
     * Appended to every error message so a log line shows which process's database failed; it is
     * set once in the constructor.
     */
    private final String logSuffix;

    public DnsCacheDbHelper(Context context, String processName, String dbSuffix) {
        // The process part is added only when processName is non-empty, and the suffix part only
        // when dbSuffix is non-empty, so with both empty the name is just the first and last
        // pieces; the null factory selects the default cursor factory.
        super(context, XorStringDecoder
                .decodeString(new byte[]{}, 222) +
                (TextUtils.isEmpty(processName) ? "" : CipherStringsKt.decodeString(new byte[]{}, 75) + processName) +
                (!TextUtils.isEmpty(dbSuffix) ? XorStringDecoder.decodeString(new byte[]{}, 183) + dbSuffix : "") +
                CipherStringsKt.decodeString(new byte[]{}, 40), null, DATABASE_VERSION);
        // Java string concatenation appends the text null here when processName is null, unlike
        // the file name, which skips the process part.
        this.logSuffix = CipherStringsKt.decodeString(new byte[]{}, 96) + processName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file has no schema yet; a failure is
        // logged and swallowed, so opening still returns a database without the schema.
        try {
            db.execSQL(CipherStringsKt.decodeString(new byte[]{}, 44));
        } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
                String message = CipherStringsKt.decodeString(new byte[]{}, 184) + logSuffix;
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 26), message, e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one statement in its own transaction and then calls onCreate, so the schema is
        // rebuilt from the current onCreate statement rather than migrated step by step.
        if (oldVersion != newVersion) {
            try {
                db.beginTransaction();
                db.execSQL(XorStringDecoder.decodeString(new byte[]{}, 188));
                db.setTransactionSuccessful();
                db.endTransaction();
                onCreate(db);
            } catch (Exception e) {
                if (HttpDnsLogger.selfLogEnabled) {
                    String message = CipherStringsKt.decodeString(new byte[]{}, 131) + logSuffix;
                    HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 50), message, e);
                }
            }
        }
    }

    /**
     * Writes one record and closes the database afterwards, so every call opens it again.
     */
    public void save(DnsRecord record) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(XorStringDecoder.decodeString(new byte[]{}, 34), record.getHost());
            // The IP list is stored as one joined string; loadAll turns it back into a list with
            // DnsUtils.split, so join and split must agree on their format.
            cv.put(XorStringDecoder.decodeString(new byte[]{}, 148), DnsUtils.join(record.getIps()));
            cv.put(XorStringDecoder.decodeString(new byte[]{}, 44), record.getCacheKey());
            cv.put(CipherStringsKt.decodeString(new byte[]{}, 122), record.getCreateTime());
            cv.put(CipherStringsKt.decodeString(new byte[]{}, 112), record.getType());
            cv.put(CipherStringsKt.decodeString(new byte[]{}, 217), record.getTtl());
            cv.put(CipherStringsKt.decodeString(new byte[]{}, 39), record.getStatus());
            //判断当前记录的id是否为-1,如果为-1说明是新增
            if (record.getRecordId() == -1) {
                // SQLiteDatabase.insert returns -1 on failure, so a failed insert leaves the id at
                // -1 and the next save tries an insert again instead of an update.
                long id = db.insert(CipherStringsKt.decodeString(new byte[]{}, 60), null, cv);
                record.setRecordId(id);
            }else {
                //如果当前记录的id不是-1,说明已经存在了
                db.update(CipherStringsKt.decodeString(new byte[]{}, 179), cv, XorStringDecoder.decodeString(new byte[]{}, 26), new String[]{String.valueOf(record.getRecordId())});
            }

        } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
                String message = CipherStringsKt.decodeString(new byte[]{}, 76) + logSuffix;
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 58), message, e);
            }
        } finally {
            closeDatabaseQuietly(db);
        }
    }

    /**
     * Same per-record insert-or-update logic as save, but for the whole list inside one
     * transaction and one database open; an empty list commits an empty transaction.
     */
    public void saveAll(List<DnsRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (DnsRecord record : records) {
                ContentValues cv = new ContentValues();
                cv.put(CipherStringsKt.decodeString(new byte[]{}, 139), record.getHost());
                cv.put(CipherStringsKt.decodeString(new byte[]{}, 64), DnsUtils.join(record.getIps()));
                cv.put(XorStringDecoder.decodeString(new byte[]{}, 20), record.getCacheKey());
                cv.put(XorStringDecoder.decodeString(new byte[]{}, 96), record.getCreateTime());
                cv.put(CipherStringsKt.decodeString(new byte[]{}, 40), record.getType());
                cv.put(CipherStringsKt.decodeString(new byte[]{}, 100), record.getTtl());
                cv.put(CipherStringsKt.decodeString(new byte[]{}, 10), record.getStatus());
                //判断当前记录的id是否为-1,如果为-1说明是新增
                if (record.getRecordId() == -1) {
                    long id = db.insert(CipherStringsKt.decodeString(new byte[]{}, 116), null, cv);
                    record.setRecordId(id);
                }else {
                    //如果当前记录的id不是-1,说明已经存在了
                    db.update(XorStringDecoder.decodeString(new byte[]{}, 238), cv, CipherStringsKt.decodeString(new byte[]{}, 186), new String[]{String.valueOf(record.getRecordId())});
                }

            }
            // Only reached when every record in the loop was written; without this call
            // endTransaction rolls back the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
                String message = CipherStringsKt.decodeString(new byte[]{}, 75) + logSuffix;
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 181), message, e);
            }
        } finally {
            // db stays null only when getWritableDatabase threw, before any transaction began;
            // otherwise the transaction is ended before the database is closed.
            if (db != null) {
                endTransactionQuietly(db);
                closeDatabaseQuietly(db);
            }
        }
    }

    /**
     * Deletes one row per record, matched by its record id, all inside one transaction, so either
     * every delete is kept or none is.
     */
    public void deleteAll(List<DnsRecord> records) {

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (DnsRecord record : records) {
                db.delete(XorStringDecoder.decodeString(new byte[]{}, 202), CipherStringsKt.decodeString(new byte[]{}, 220), new String[]{String.valueOf(record.getRecordId())});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
                String message = XorStringDecoder.decodeString(new byte[]{}, 118) + logSuffix;
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 100), message, e);
            }
        } finally {
            if (db != null) {
                endTransactionQuietly(db);
                closeDatabaseQuietly(db);
            }
        }
    }


    /**
     * @desc 调用删除过期数据，并用{@link Config#getCacheTime()} 来决定是否过期。返回值为删除所影响的行数，如果删除数据发生异常则返回-1
     */
    public int deleteExpired(Config config) {
        // Multiplying by TimeUnit.SECONDS.toSeconds(1) multiplies by 1, so the configured cache
        // time is used as a number of seconds.
        long ttl = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
        // Integer division gives whole seconds; for example, with the clock at 10,000,500 ms and a
        // cache time of 600, the cutoff is 10,000 − 600 = 9,400, passed as the where clause's only
        // argument.
        long expireTime = (System.currentTimeMillis() / 1000) - ttl;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Returns the number of deleted rows; the finally block still closes the database
            // before the value reaches the caller.
            return db.delete(CipherStringsKt.decodeString(new byte[]{}, 21), XorStringDecoder.decodeString(new byte[]{}, 212), new String[]{String.valueOf(expireTime)});
        } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
                String message = CipherStringsKt.decodeString(new byte[]{}, 137) + logSuffix;
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 119), message, e);
            }
        } finally {
            closeDatabaseQuietly(db);
        }
        // Reached only when an exception was caught, giving the -1 failure value described above.
        return -1;
    }

    /**
     * Never returns null: the list is empty when the table has no rows or opening fails, and if an
     * exception is thrown part way, rows read before it stay in the list.
     */
    public List<DnsRecord> loadAll() {
        List<DnsRecord> records = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.query(CipherStringsKt.decodeString(new byte[]{}, 17), null, null, null, null, null, null);
            // The count check guards the do-while, which would otherwise read a row from an empty
            // cursor before testing moveToNext.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DnsRecord record = new DnsRecord();
                    record.setRecordId(cursor.getLong(cursor.getColumnIndex(XorStringDecoder.decodeString(new byte[]{}, 250))));
                    record.setHost(cursor.getString(cursor.getColumnIndex(XorStringDecoder.decodeString(new byte[]{}, 224))));
                    record.setIps(DnsUtils.split(cursor.getString(cursor.getColumnIndex(CipherStringsKt.decodeString(new byte[]{}, 96)))));
                    record.setType(cursor.getInt(cursor.getColumnIndex(CipherStringsKt.decodeString(new byte[]{}, 108))));
                    record.setTtl(cursor.getInt(cursor.getColumnIndex(XorStringDecoder.decodeString(new byte[]{}, 220))));
                    record.setCreateTime(cursor.getLong(cursor.getColumnIndex(XorStringDecoder.decodeString(new byte[]{}, 120))));
                    record.setStatus(cursor.getInt(cursor.getColumnIndex(XorStringDecoder.decodeString(new byte[]{}, 224))));
                    record.setCacheKey(cursor.getString(cursor.getColumnIndex(CipherStringsKt.decodeString(new byte[]{}, 144))));
                    // Marks each record as loaded from this database rather than from a fresh
                    // lookup.
                    record.setFromLocal(true);
                    records.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 57), CipherStringsKt.decodeString(new byte[]{}, 169) + logSuffix, e);
            }
        } finally {
            // The cursor is closed before the database that produced it.
            closeCursorQuietly(cursor);
            closeDatabaseQuietly(db);
        }
        return records;
    }

    /**
     * Catches Throwable so a failing close inside a finally block neither throws nor hides the
     * exception already being handled; a null database is ignored.
     */
    public static void closeDatabaseQuietly(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.close();
            }
        } catch (Throwable t) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 184), XorStringDecoder.decodeString(new byte[]{}, 243), t);
            }
        }
    }

    public static void closeCursorQuietly(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable t) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 157), CipherStringsKt.decodeString(new byte[]{}, 158), t);
            }
        }
    }

    /**
     * Commits when setTransactionSuccessful was called on this transaction, otherwise rolls it
     * back; any error is only logged.
     */
    public static void endTransactionQuietly(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.endTransaction();
            }
        } catch (Throwable t) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 30), CipherStringsKt.decodeString(new byte[]{}, 152), t);
            }
        }
    }

    public static class Columns {
        public static final String ID = null;
        public static final String HOST = null;
        public static final String IPS = null;
        public static final String PORT = null;
        public static final String TYPE = null;
        public static final String SOURCE = null;
        public static final String TTL = null;
        public static final String TIMESTAMP = null;
        public static final String STATUS = null;
        public static final String EXPIRE_TIME = null;
        public static final String RETRY_COUNT = null;

    }

    /**
     * The empty body replaces SQLiteOpenHelper's default, which throws, so opening with a lower
     * version leaves the existing file and its data unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
