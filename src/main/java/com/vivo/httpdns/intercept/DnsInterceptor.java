/*
 * Serves DNS answers from the in-memory DnsCache and fills it from later interceptors. A cached
 * record is returned at once, with code 10, only when all four conditions hold: it exists, is not
 * invalid, is not expired under the Config, and its status bits overlap the request flags. In
 * every other case a reason message is chosen and logged. If no interceptor follows, the method
 * returns code -13; otherwise it proceeds down the chain. A downstream record that is usable is
 * stored under the request's cache key before the downstream response is returned unchanged.
 */
package com.vivo.httpdns.intercept;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.dispatch.Dispatcher;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.Arrays;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * DNS拦截器，用于查询本地缓存记录，并将后续拦截器返回的有效记录更新到内存缓存。
 * 若无其他拦截器，则直接返回。
 */
public class DnsInterceptor extends Interceptor<DnsResponse> {
    private static final String TAG = null;

    public DnsInterceptor() {
        super(CipherStringsKt.decodeString(new byte[]{}, 32));
    }

    @Override
    public DnsResponse intercept(Dispatcher.Chain<DnsResponse> chain) throws IOException {
        HttpRequest2 request = chain.context().getRequest(); // 获取上一级传入的请求
        DnsCache memoryCache = chain.context().getCache();
        // The lookup and the later putRecord both use request.getCacheKey(), so a fresh result
        // replaces exactly the entry checked here.
        DnsRecord cachedRecord = memoryCache.getRecord(request.getCacheKey());
        Config config = chain.context().getConfig(); // 获取上一级传入的配置

        String logmsg = null;

        // A missing record and an invalid one are treated the same, and neither is checked for
        // expiry.
        if (cachedRecord == null || cachedRecord.isInvalid()) { // 本地无可用记录
            logmsg = XorStringDecoder.decodeString(new byte[]{}, 28);
            DnsResponse.Builder builder = new DnsResponse.Builder(chain, this);
            builder.record(cachedRecord).code(-12).message(logmsg).build();
        } else {
            // Expiry is judged against the passed Config, so a record that is still valid may
            // count as expired under a different configuration.
            if (cachedRecord.isCacheExpired(config)) { // 缓存已过期
                logmsg = CipherStringsKt.decodeString(new byte[]{}, 23);
                DnsResponse.Builder builder = new DnsResponse.Builder(chain, this);
                builder.record(cachedRecord).code(-11).available(false).message(logmsg).build();
            } else {
                // Status and flags are bit masks, and one shared bit is enough. For example,
                // status 0b01 with flags 0b11 gives 0b01, so the cache is used; status 0b10 with
                // flags 0b01 gives 0, so the request goes downstream.
                if ((cachedRecord.getStatus() & request.getFlags()) != 0) {//多项请求，只要有其中单项可用，则说明此条记录可以用
                    logmsg = new StringBuilder().append(CipherStringsKt.decodeString(new byte[]{}, 205))
                            .append(request.getHost())
                            .append(XorStringDecoder.decodeString(new byte[]{}, 30))
                            .append(Arrays.toString(cachedRecord.getIps())).toString();

                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 188), logmsg);
                    }

                    DnsResponse.Builder builder = new DnsResponse.Builder(chain, this);
                    // Returning here skips the rest of the chain entirely, so a cache hit never
                    // triggers a network lookup.
                    return builder.code(10).available(true).record(cachedRecord).status(cachedRecord.getStatus()).message(logmsg).build();
                } else {
                    logmsg = XorStringDecoder.decodeString(new byte[]{}, 1);
                    DnsResponse.Builder builder = new DnsResponse.Builder(chain, this);
                    builder.record(cachedRecord).code(-14).available(false).message(logmsg).build();
                }
            }
        }

        // Logs whichever miss reason was set above: missing or invalid, expired, or no matching
        // status bit.
        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 165), logmsg);
        }

        // 本地不能直接返回时交给下一拦截器，没有下一拦截器直接出错
        if (chain.nextInterceptor() == null) {
            // With no downstream interceptor the miss cannot be resolved. The response then
            // carries code -13 and no record.
            logmsg = CipherStringsKt.decodeString(new byte[]{}, 223);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 67), logmsg);
            }

            DnsResponse.Builder builder = new DnsResponse.Builder(chain, this);
            return builder.code(-13).message(logmsg).build();
        } else {
            if (HttpDnsLogger.selfLogEnabled) {
                logmsg = new StringBuilder().append(CipherStringsKt.decodeString(new byte[]{}, 58))
                        .append(chain.nextInterceptor().getName())
                        .append(XorStringDecoder.decodeString(new byte[]{}, 167))
                        .toString();
                HttpDnsLogger.warn(XorStringDecoder.decodeString(new byte[]{}, 107), logmsg);
            }
            // The downstream response is returned as-is whether or not its record gets cached.
            DnsResponse response = chain.proceed(); // 跳转到下一条拦截器进一步处理

            // 将响应中携带的有效记录更新到内存缓存
            DnsRecord record = response.getRecord();
            // Only a non-null record that is neither invalid nor failed is stored. Otherwise the
            // old cache entry, which may be expired, stays in place.
            if (record != null && !record.isInvalid() && !record.isFailed()) {
                if (HttpDnsLogger.selfLogEnabled) {
                    logmsg = new StringBuilder().append(XorStringDecoder.decodeString(new byte[]{}, 234))
                            .append(Arrays.toString(record.getIps()))
                            .toString();
                    HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 174), logmsg);
                }
                memoryCache.putRecord(request.getCacheKey(), record);
            }
            return response;
        }
    }
}
