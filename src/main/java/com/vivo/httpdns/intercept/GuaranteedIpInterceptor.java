/*
 * Answers a host lookup from IPs fixed in the Config as a fallback. If the Config is forbidden,
 * the result is code -2; if the feature is disabled, it is -33. Both return at once without
 * running the rest of the chain. Otherwise the host's configured IP string is split and filtered
 * against the Config's error IPs or patterns. Any surviving IPs are returned as a record with code
 * 30 and status 8. When none survive, a -32 (nothing configured) or -31 (all filtered out)
 * response is built. The next interceptor's response replaces it when one exists, and this
 * fallback response is returned only when none follows.
 */
package com.vivo.httpdns.intercept;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.dispatch.Dispatcher;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 保底IP拦截器,如果进行了保底IP配置的话，允许直接返回保底Ip进行服务
 */
public class GuaranteedIpInterceptor extends Interceptor<DnsResponse> {
    private static final String TAG = null;

    public GuaranteedIpInterceptor() {
        super(CipherStringsKt.decodeString(new byte[]{}, 160));
    }

    @Override
    public DnsResponse intercept(Dispatcher.Chain<DnsResponse> chain) throws IOException {
        Config config = chain.context().getConfig();
        String host = chain.context().getRequest().getHost();
        DnsResponse.Builder builder = null;
        DnsResponse response = null;
        String logmsg = null;

        // The forbidden check comes first, so a forbidden Config yields -2 even when guaranteed
        // IPs are configured.
        if (config.isForbidden()) {
            builder = new DnsResponse.Builder(chain, this);
            return builder.code(-2).message(CipherStringsKt.decodeString(new byte[]{}, 125)).build();
        }

        // 未配置保底ip功能
        if (!config.isIpGuaranteedEnable()) {
            logmsg = XorStringDecoder.decodeString(new byte[]{}, 189);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 77), logmsg);
            }
            builder = new DnsResponse.Builder(chain, this);
            return builder.code(-33).message(logmsg).build();
        }

        // 未配置保底ip
        String guaranteedIps = config.getGuaranteedIps(host);
        // TextUtils.isEmpty treats null and "" alike, so a host with no entry goes to the -32
        // path.
        if (TextUtils.isEmpty(guaranteedIps)) {
            logmsg = XorStringDecoder.decodeString(new byte[]{}, 211);
            builder = new DnsResponse.Builder(chain, this);
            response = builder.code(-32).message(logmsg).build();
        } else {

            // String.split treats its argument as a regular expression and drops trailing empty
            // entries, so a string made only of separators produces an empty array and ends at
            // -31.
            String[] configuredIps = guaranteedIps.split(XorStringDecoder.decodeString(new byte[]{124}, 80));
            // 过滤掉配置为错误的保底Ip
            if (configuredIps.length > 0) {
                List<String> allowedList = new ArrayList<String>();
                for (String ip : configuredIps) {
                    // Each entry is checked on its own, so one bad IP is dropped without
                    // discarding its neighbours.
                    if (com.vivo.httpdns.device.DnsUtils.isAllowed(ip, config.getErrorIpsOrRegexs())) {
                        allowedList.add(ip);
                    }
                }
                if (allowedList.size() > 0) {
                    // The record holds the allowed IPs in their configured order.
                    DnsRecord record = DnsRecord.create(host, allowedList.toArray(new String[allowedList.size()]));
                    logmsg = new StringBuilder().append(XorStringDecoder.decodeString(new byte[]{}, 121))
                            .append(host).append(CipherStringsKt.decodeString(new byte[]{}, 131))
                            .append(allowedList).toString();
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 228), logmsg);
                    }
                    builder = new DnsResponse.Builder(chain, this);
                    return builder.available(true).code(30).record(record).status(8).message(logmsg).build();
                }
            }
            // Reached when the split produced no entries or every entry failed the filter.
            logmsg = CipherStringsKt.decodeString(new byte[]{}, 24);
            builder = new DnsResponse.Builder(chain, this);
            response = builder.code(-31).message(logmsg).build();
        }

        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 83), logmsg);
        }

        // When a next interceptor exists, its response replaces the -32 or -31 fallback built
        // above.
        if (chain.nextInterceptor() != null) { // 跳转下一拦截器
            if (HttpDnsLogger.selfLogEnabled) {
                logmsg = new StringBuilder().append(XorStringDecoder.decodeString(new byte[]{}, 64))
                        .append(chain.nextInterceptor().getName())
                        .append(CipherStringsKt.decodeString(new byte[]{}, 227))
                        .toString();
                HttpDnsLogger.warn(CipherStringsKt.decodeString(new byte[]{}, 196), logmsg);
            }
            response = chain.proceed();
        }

        return response;
    }
}
