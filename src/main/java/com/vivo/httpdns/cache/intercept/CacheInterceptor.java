/*
 * Resolves a request against the DNS cache and, when remote lookups are enabled, asks the rest of
 * the interceptor chain for a fresh answer. A missing, empty or expired cache entry only yields a
 * fallback error response, and the method still goes on to the next interceptor. Up to
 * maxRetryCount downstream calls are made. The first one that returns a non-empty record has its
 * addresses filtered by the request's IP type, may be written back to the cache, and is returned.
 */
package com.vivo.httpdns.cache.intercept;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.dispatch.Dispatcher;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.device.DnsUtils;

import java.io.IOException;
import java.util.Arrays;

public class CacheInterceptor extends Interceptor<DnsResponse> {
    private static final String TAG = null;
    /**
     * Bounds the retry loop, so with a value of 2 each intercept call makes at most two
     * chain.proceed calls.
     */
    private final int maxRetryCount = 2;

    public CacheInterceptor() {
        super(XorStringDecoder.decodeString(new byte[]{}, 221));
    }

    @Override
    public DnsResponse intercept(Dispatcher.Chain<DnsResponse> chain) throws IOException {
        DnsResponse dnsResponse;
        HttpRequest2 request = chain.context().getRequest();
        DnsCache cache = chain.context().getCache();
        // The same cache key is used by both later putRecord calls, so any write-back replaces
        // this entry.
        DnsRecord cachedRecord = cache.getRecord(request.getCacheKey());
        Config config = chain.context().getConfig();
        // A null record and an empty record are both treated as a miss; the -42 response is kept
        // only as a fallback and the method does not return here.
        if (cachedRecord == null || cachedRecord.isEmpty()) {
            String message = CipherStringsKt.decodeString(new byte[]{}, 90);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.warn(XorStringDecoder.decodeString(new byte[]{}, 81), message);
            }
            dnsResponse = new DnsResponse.Builder(chain, this).code(-42).message(message).build();
        } else if (cachedRecord.isCacheExpired(config)) {
            String message = XorStringDecoder.decodeString(new byte[]{}, 176);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.warn(XorStringDecoder.decodeString(new byte[]{}, 200), message);
            }
            dnsResponse = new DnsResponse.Builder(chain, this).code(-41).message(message).build();
        } else {
            int sequence = cachedRecord.getSequence();
            // The request takes the cached entry's sequence before any downstream call is made.
            request.setSequence(sequence);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 212), XorStringDecoder.decodeString(new byte[]{}, 103) + sequence + XorStringDecoder.decodeString(new byte[]{}, 33) + request.getSequence());
            }
            // Only a fresh hit with remote lookups disabled returns here, with -5, without
            // consulting the next interceptor.
            if (!request.isRemoteEnabled()) {
                String message = CipherStringsKt.decodeString(new byte[]{}, 143);
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 6), message);
                }
                return new DnsResponse.Builder(chain, this).code(-5).message(message).build();
            }
            dnsResponse = null;
        }
        // With no next interceptor the result is -43, and this replaces any -42 or -41 fallback
        // built above.
        if (chain.nextInterceptor() == null) {
            String message = XorStringDecoder.decodeString(new byte[]{}, 187);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 13), message);
            }
            return new DnsResponse.Builder(chain, this).code(-43).message(message).build();
        }
        if (HttpDnsLogger.selfLogEnabled) {
            String message = XorStringDecoder.decodeString(new byte[]{}, 12) + chain.nextInterceptor().getName() + CipherStringsKt.decodeString(new byte[]{}, 142);
            HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 189), message);
        }
        int i = 0;
        // Starts from the fallback so that, if the loop never runs, that response reaches the
        // final check unchanged.
        DnsResponse dnsResponse2 = dnsResponse;
        // Ask the next interceptor for a fresh answer, at most maxRetryCount times
        while (request.isRemoteEnabled() && i < this.maxRetryCount) {
            i++;
            dnsResponse2 = chain.proceed();
            DnsRecord record = dnsResponse2.getRecord();
            // A null or empty record does not end the loop, so a second attempt is made while
            // remote lookups remain enabled.
            if (record != null && !record.isEmpty()) {
                String[] ips = record.getIps();
                String[] filteredIps = DnsUtils.filterIps(ips, request.getIpType());
                // The downstream record takes the old entry's sequence, or 0 on a cache miss.
                int sequence = 0;
                if (cachedRecord != null) {
                    sequence = cachedRecord.getSequence();
                }
                record.setSequence(sequence);
                // When no address matches the request's IP type, a locally sourced record is still
                // cached with its full list, but the caller gets -6.
                if (filteredIps == null || filteredIps.length <= 0) {
                    if (record.isFromLocal()) {
                        if (HttpDnsLogger.selfLogEnabled) {
                            HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 16), CipherStringsKt.decodeString(new byte[]{}, 3) + Arrays.toString(record.getIps()));
                        }
                        cache.putRecord(request.getCacheKey(), record);
                    }
                    String message = CipherStringsKt.decodeString(new byte[]{}, 147);
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 209), message);
                    }
                    return new DnsResponse.Builder(chain, this).code(-6).message(message).build();
                }
                // Before caching, the list is replaced with the DnsUtils.unionExcluding result,
                // and only records from a local source are written.
                record.setIps(DnsUtils.unionExcluding(ips, filteredIps));
                if (record.isFromLocal()) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 123), CipherStringsKt.decodeString(new byte[]{}, 208) + Arrays.toString(record.getIps()));
                    }
                    cache.putRecord(request.getCacheKey(), record);
                }
                // The caller receives only the addresses that matched the request's IP type, not
                // the list that was set for caching.
                record.setIps(filteredIps);
                return dnsResponse2;
            }
        }
        // When no attempt produced a usable record, the result becomes -7.
        if (dnsResponse2 == null || dnsResponse2.getRecord() == null || dnsResponse2.getRecord().isEmpty()) {
            String message = CipherStringsKt.decodeString(new byte[]{}, 129);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 220), message);
            }
            dnsResponse2 = new DnsResponse.Builder(chain, this).code(-7).message(message).build();
        }
        return dnsResponse2;
    }
}
