package com.vivo.mobilead.cache;

/**
 * One row of the key/record store ({@code database.CacheDbHelper}): key, use count, data and time.
 */
public class CacheRecord {
    public String key;
    public long count;
    public String data;
    public long time;

    public CacheRecord(String key, long count, String data, long time) {
        this.key = key;
        this.count = count;
        this.data = data;
        this.time = time;
    }
}
