/*
 * Keeps DNS records in a concurrent in-memory map backed by a database store, with all store work
 * on one background thread. The constructor opens the store for the current process and queues a
 * load task that deletes expired rows, fills the map from the store, and then drops records whose
 * IPs fail the configured error filter from both the map and the store. Lookups read only the map.
 * putRecord updates the map at once and queues the database save on the same single-thread
 * executor, so saves run in submission order after the initial load.
 */
package com.vivo.httpdns.database;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.device.PackageInfoHelper;
import com.vivo.httpdns.device.ProcessNameHelper;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.service.BaseTask;
import com.vivo.httpdns.service.DnsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 内存+数据库缓存
 *
 */
public class DnsCache {

    private static final String logTag = null;
    /**
     * Keyed by each record's cache key; read directly by callers while the background thread fills
     * it.
     */
    private final ConcurrentHashMap<String, DnsRecord> records;
    private final DnsCacheDbHelper store;
    private final boolean initialized;
    /**
     * Created in the constructor by scheduleRefresh, which putRecord depends on.
     */
    private ThreadPoolExecutor executor;

    public DnsCache(Context context, String appId, DnsManager dnsManager) {
        records = new ConcurrentHashMap<String, DnsRecord>();
        initialized = true;
        ProcessNameHelper processNameHelper = dnsManager.getProcessNameHelper();
        String dataBaseName = PackageInfoHelper.sanitizeName(context, appId);
        store = new DnsCacheDbHelper(context, processNameHelper.getProcessName(), dataBaseName);
        scheduleRefresh(dnsManager.getConfigManager().getConfig());
    }

    public DnsRecord getRecord(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return records.get(key);
    }

    /**
     * Null keys or records are ignored.
     */
    public void putRecord(String key, DnsRecord record) {
        if (key == null || record == null) {
            return;
        }
        // Replacing an existing entry carries its record id over to the new record before it is
        // saved.
        DnsRecord dnsRecord = records.put(key, record);
        if (dnsRecord != null) {
            record.setRecordId(dnsRecord.getRecordId());
        }
        executor.execute(new BaseTask(XorStringDecoder.decodeString(new byte[]{}, 140), new Object[0]) {
            @Override
            public void execute() {
                getStore(DnsCache.this).save(record);
            }
        });
    }

    public static DnsCacheDbHelper getStore(DnsCache cache) {
        return cache.store;
    }

    public static void applyConfig(DnsCache dnsCache, Config config) {
        dnsCache.applyConfigLocally(config);
    }

    /**
     * 根据配置载入缓存的记录，并剔除配置中异常的ip
     */
    private void applyConfigLocally(Config config) {
        // Expired rows are deleted first so they are never loaded into memory.
        int deletedCount = store.deleteExpired(config);
        if (HttpDnsLogger.selfLogEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append(XorStringDecoder.decodeString(new byte[]{}, 190)).append(deletedCount);
            HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 225), builder.toString());
        }

        // init records from db
        List<DnsRecord> cacheRecords = store.loadAll();
        // Records with a null cache key stay in the store but are not put into the map.
        for (DnsRecord record : cacheRecords) {
            if (record.getCacheKey() != null) {
                records.put(record.getCacheKey(), record);
            }
        }

        // 从缓存中剔除存在config中异常的ip
        List<DnsRecord> errorIpPool = new ArrayList<>();
        // Records that filterIps rejects are collected and then removed from both the map and the
        // store; records it accepts stay.
        for (DnsRecord record : cacheRecords) {
            // filter error ip
            if (DnsUtils.filterIps(record, config.getErrorIpsOrRegexs())) {
                continue;
            }
            errorIpPool.add(record);
        }

        if (errorIpPool.size() > 0) {
            for (DnsRecord record : errorIpPool) {
                if (record.getCacheKey() != null) {
                    records.remove(record.getCacheKey());
                }
            }
            store.deleteAll(errorIpPool);
        }

        if (HttpDnsLogger.selfLogEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append(CipherStringsKt.decodeString(new byte[]{}, 32)).append(records.size());
            HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 65), builder.toString());
        }
    }

    /**
     * A single core thread with an unbounded queue runs tasks one at a time in order; the daemon
     * flag keeps it from holding the process open.
     */
    private void scheduleRefresh(final Config config) {
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, CipherStringsKt.decodeString(new byte[]{}, 98));
                thread.setDaemon(true);//守护线程，当程序结束的时候把该线程就直接kill
                return thread;
            }
        });
        // Lets the only thread exit after 60 idle seconds; a new one is started for the next task.
        executor.allowCoreThreadTimeOut(true);
        // Loading runs off the constructing thread, so the map may still be empty or partly filled
        // when the constructor returns.
        executor.execute(new BaseTask(XorStringDecoder.decodeString(new byte[]{}, 182) , new Object[]{}) {
            @Override
            public void execute() {
                applyConfig(DnsCache.this, config);
            }
        });
    }
}
