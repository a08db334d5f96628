package com.vivo.mobilead.database;

import com.vivo.mobilead.cache.CacheRecord;

/**
 * A persistent key to {@link CacheRecord} store.
 */
public interface RecordStore {
    CacheRecord findRecord(String key);

    CacheRecord touchRecord(String key, long time);

    void putRecord(String key, CacheRecord record);

    void release();
}
