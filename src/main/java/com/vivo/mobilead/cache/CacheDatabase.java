/*
 * Persists cache entries in one SQLite table through a process-wide singleton. After init,
 * insertItem, updateItem and deleteItem post their work to one background HandlerThread, so writes
 * run one at a time in the order they were posted. queryAll reads on the calling thread. Every
 * operation brackets its work with openDatabase and closeDatabase, which share a reference count:
 * the connection opens on first use and closes when the last concurrent user releases it.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.strings.XorStringDecoder;

public class CacheDatabase {
    /**
     * Created and started by init; its looper backs handler, so every posted write runs on this
     * single thread.
     */
    private HandlerThread thread;

    /**
     * Number of callers currently holding the connection. It goes up in openDatabase and down in
     * closeDatabase, and both are synchronized so the count and database change together.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private CacheDatabaseHelper dbHelper;
    /**
     * Shared connection, set while openCount is above zero and nulled when it returns to zero.
     */
    private SQLiteDatabase database;
    /**
     * Null until init runs; the write methods check it and drop the request without logging when
     * it is null.
     */
    private Handler handler;

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed instance.
     */
    private static volatile CacheDatabase instance;

    // Reference-counted: the database is opened by the first caller and shared afterwards.
    private synchronized SQLiteDatabase openDatabase() {
        // Before init there is no helper, so this returns null without touching the count;
        // closeDatabase has the same early return, so the pair stays balanced.
        if (dbHelper == null) {
            LogUtil.info(XorStringDecoder.decode(new byte[]{}, 206), XorStringDecoder.decode(new byte[]{}, 151));
            return null;
        }

        // Only the step from 0 to 1 opens the connection. With two overlapping callers, the first
        // sets the count to 1 and opens, and the second sets it to 2 and reuses the same
        // connection.
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    // Closes the database once the last caller has released it.
    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            LogUtil.info(XorStringDecoder.decode(new byte[]{}, 49), XorStringDecoder.decode(new byte[]{}, 21));
            return;
        }

        if (database == null) {
            LogUtil.info(XorStringDecoder.decode(new byte[]{}, 153), XorStringDecoder.decode(new byte[]{}, 251));
            return;
        }

        try {
            // Only reaching zero closes the connection. With two holders, the first release goes
            // from 2 to 1 and leaves it open. Exceptions from close are swallowed.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static CacheDatabase getInstance() {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // The helper keeps the application context rather than the caller's, so a short-lived
        // Activity passed in is not retained.
        dbHelper = new CacheDatabaseHelper(context.getApplicationContext());
        thread = new HandlerThread(XorStringDecoder.decode(new byte[]{}, 251));
        // The thread must be started before getLooper can hand back its looper for the Handler.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Selects all columns of the table using a selection string assembled from three pieces, with
     * no arguments, grouping or ordering.
     */
    private Cursor queryCursor(SQLiteDatabase sqLiteDatabase) {
        String selection = XorStringDecoder.decode(new byte[]{}, 1) +
                XorStringDecoder.decode(new byte[]{}, 99) +
                XorStringDecoder.decode(new byte[]{}, 101);
        return sqLiteDatabase.query(XorStringDecoder.decode(new byte[]{}, 184), null, selection, null, null, null, null);
    }

    public List<CacheEntry> queryAll() {
        List<CacheEntry> cacheEntries = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                // Runs on the caller's thread. Before init, openDatabase returns null, so query
                // throws, the catch below logs it, and an empty list is returned.
                cursor = queryCursor(openDatabase());
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int priority = cursor.getInt(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 146)));
                        // Priority is normalized on read: a negative value becomes 5 and then 6
                        // after the increment, while a stored 2 comes back as 3.
                        if (priority < 0) {
                            priority = 5;
                        }
                        priority = priority + 1;
                        long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 192)));
                        String contentKey = cursor.getString(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 139)));
                        String scene = cursor.getString(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 181)));
                        long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 101)));
                        int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 13)));
                        String source = cursor.getString(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 75)));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 122)));
                        String token = cursor.getString(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 241)));
                        int type = cursor.getInt(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 78)));
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 237)));

                        // The constructor takes key, scene, creation time, the adjusted priority,
                        // error code and row id; the remaining fields are set afterwards.
                        CacheEntry cacheEntry = new CacheEntry(contentKey, scene, createTime, priority, errorCode, rowId);
                        cacheEntry.setSource(source);
                        cacheEntry.setTitle(title);
                        cacheEntry.setToken(token);
                        cacheEntry.setType(type);
                        cacheEntry.setStatus(status);
                        cacheEntries.add(cacheEntry);
                    }
                } else {
                    LogUtil.error(XorStringDecoder.decode(new byte[]{}, 109), XorStringDecoder.decode(new byte[]{}, 12));
                }
            } catch (Exception e) {
                // A failure partway through stops the loop but keeps the rows already read, so a
                // partial list is returned.
                LogUtil.error(XorStringDecoder.decode(new byte[]{}, 248), XorStringDecoder.decode(new byte[]{}, 132), e);
            }
        } catch (Throwable t) {
            // Exceptions are handled by the inner catch, so this path runs only for Errors. It
            // still closes the cursor and releases the connection before rethrowing.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    LogUtil.error(XorStringDecoder.decode(new byte[]{}, 214), XorStringDecoder.decode(new byte[]{}, 172), ex);
                }
            }
            closeDatabase();
            throw t;
        }
        // Normal path: the cursor is closed before the connection is released, so the count drops
        // only after the cursor is done with it.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ex) {
                LogUtil.error(XorStringDecoder.decode(new byte[]{}, 101), XorStringDecoder.decode(new byte[]{}, 145), ex);
            }
        }
        closeDatabase();
        LogUtil.debug(XorStringDecoder.decode(new byte[]{}, 251), XorStringDecoder.decode(new byte[]{}, 25) + cacheEntries.size());
        return cacheEntries;
    }

    /**
     * The row id is not written, so SQLite assigns it on insert.
     */
    private ContentValues toContentValues(CacheEntry cacheEntry) {
        ContentValues values = new ContentValues();
        values.put(XorStringDecoder.decode(new byte[]{}, 219), cacheEntry.getContentKey());
        values.put(XorStringDecoder.decode(new byte[]{}, 154), cacheEntry.getPriority());
        values.put(XorStringDecoder.decode(new byte[]{}, 51), cacheEntry.getCreateTime());
        values.put(XorStringDecoder.decode(new byte[]{}, 157), cacheEntry.getErrorCode());
        values.put(XorStringDecoder.decode(new byte[]{}, 108), cacheEntry.getScene());
        values.put(XorStringDecoder.decode(new byte[]{}, 131), cacheEntry.getSource());
        values.put(XorStringDecoder.decode(new byte[]{}, 190), cacheEntry.getTitle());
        values.put(XorStringDecoder.decode(new byte[]{}, 247), cacheEntry.getType());
        values.put(XorStringDecoder.decode(new byte[]{}, 94), cacheEntry.getStatus());
        // An empty or null token is left out of the values entirely.
        if (!TextUtils.isEmpty(cacheEntry.getToken())) {
            values.put(XorStringDecoder.decode(new byte[]{}, 111), cacheEntry.getToken());
        }
        return values;
    }

    /**
     * The null check on entry happens on the worker thread, after the timing log has already run.
     */
    public void insertItem(final CacheEntry entry) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                StringBuilder sb = new StringBuilder();
                sb.append(XorStringDecoder.decode(new byte[]{}, 122)).append(System.currentTimeMillis());
                LogUtil.info(XorStringDecoder.decode(new byte[]{}, 25), sb.toString());
                if (entry == null) {
                    return;
                }
                try {
                    LogUtil.info(XorStringDecoder.decode(new byte[]{}, 123),
                            XorStringDecoder.decode(new byte[]{}, 187) + entry.getContentKey() + XorStringDecoder.decode(new byte[]{}, 28) + entry.getScene() + XorStringDecoder.decode(new byte[]{}, 177) + entry.getToken());

                    // SQLiteDatabase.insert returns the new row id, or -1 on failure. Storing it
                    // on the entry lets a later updateItem or deleteItem target the row. Because
                    // the handler runs tasks in order, an update posted after this insert sees the
                    // id already set.
                    long rowID = getDatabase(CacheDatabase.this).insert(XorStringDecoder.decode(new byte[]{}, 34), null, CacheDatabase.buildValues(CacheDatabase.this, entry));
                    entry.setRowId(rowID);


                    LogUtil.info(XorStringDecoder.decode(new byte[]{}, 96), XorStringDecoder.decode(new byte[]{}, 17)+System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(XorStringDecoder.decode(new byte[]{}, 241), XorStringDecoder.decode(new byte[]{}, 175) + e);
                } finally {
                    // Pairs with getDatabase above, so the reference count is decremented even
                    // when the insert throws.
                    release(CacheDatabase.this);
                }
            }

        });
    }

    /**
     * Changes only the error code column of the row whose id matches the entry's row id.
     */
    public void updateItem(final CacheEntry entry) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (entry == null) {
                    return;
                }
                try {
                    LogUtil.debug(XorStringDecoder.decode(new byte[]{}, 104), XorStringDecoder.decode(new byte[]{}, 226) + entry.getContentKey() + XorStringDecoder.decode(new byte[]{}, 169) + entry.getScene() + XorStringDecoder.decode(new byte[]{}, 219) + entry.getRowId() + XorStringDecoder.decode(new byte[]{}, 107) + entry.getErrorCode());
                    SQLiteDatabase database = getDatabase(CacheDatabase.this);
                    ContentValues values = new ContentValues();
                    values.put(XorStringDecoder.decode(new byte[]{}, 43), entry.getErrorCode());
                    // The row id is appended as a number to the where clause. An entry whose
                    // insert failed carries -1, matches no row, and the log then reports false.
                    String whereClause = XorStringDecoder.decode(new byte[]{}, 93) + entry.getRowId();
                    int updateCount = database.update(XorStringDecoder.decode(new byte[]{}, 152), values, whereClause, null);
                    LogUtil.debug(XorStringDecoder.decode(new byte[]{}, 152), XorStringDecoder.decode(new byte[]{}, 141) + entry.getRowId() + XorStringDecoder.decode(new byte[]{}, 39) + (updateCount > 0));
                } catch (Exception e) {
                    LogUtil.error(XorStringDecoder.decode(new byte[]{}, 123), XorStringDecoder.decode(new byte[]{}, 8) + e);
                } finally {
                    // Releases the connection taken by getDatabase, whether or not the update
                    // succeeded.
                    release(CacheDatabase.this);
                }
            }
        });
    }

    /**
     * Removes the row whose id matches the entry's row id. Like the other writes, it runs after
     * any earlier posted insert or update.
     */
    public void deleteItem(final CacheEntry entry) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (entry == null) {
                    return;
                }
                try {
                    LogUtil.debug(XorStringDecoder.decode(new byte[]{}, 120), XorStringDecoder.decode(new byte[]{}, 19) + entry.getContentKey() + XorStringDecoder.decode(new byte[]{}, 85) + entry.getScene() + XorStringDecoder.decode(new byte[]{}, 146) + entry.getRowId() + XorStringDecoder.decode(new byte[]{}, 12) + entry.getErrorCode());
                    SQLiteDatabase database = getDatabase(CacheDatabase.this);
                    ContentValues values = new ContentValues();
                    values.put(XorStringDecoder.decode(new byte[]{}, 142), 2);
                    String whereClause = XorStringDecoder.decode(new byte[]{}, 165) + entry.getRowId();
                    // Only the where clause drives the removal; the returned count is logged as
                    // true when at least one row was removed.
                    int delete = database.delete(XorStringDecoder.decode(new byte[]{}, 89), whereClause, null);
                    LogUtil.debug(XorStringDecoder.decode(new byte[]{}, 73), XorStringDecoder.decode(new byte[]{}, 183) + entry.getRowId() + XorStringDecoder.decode(new byte[]{}, 147) + (delete > 0));
                } catch (Exception e) {
                    LogUtil.error(XorStringDecoder.decode(new byte[]{}, 89), XorStringDecoder.decode(new byte[]{}, 16) + e);
                } finally {
                    release(CacheDatabase.this);
                }
            }
        });
    }

    /**
     * Static bridges let the anonymous runnables reach the private open, close and value-building
     * methods. Each getDatabase call must be matched by one release.
     */
    public static SQLiteDatabase getDatabase(CacheDatabase database) {
        return database.openDatabase();
    }

    public static void release(CacheDatabase database) {
        database.closeDatabase();
    }

    public static ContentValues buildValues(CacheDatabase database, CacheEntry cacheEntry) {
        return database.toContentValues(cacheEntry);
    }
}
