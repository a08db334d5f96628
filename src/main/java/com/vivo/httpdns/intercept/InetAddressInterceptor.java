/*
 * Resolves the request's host with the platform resolver through InetAddress as one step of a
 * DnsResponse interceptor chain. When retry is enabled, the step runs only if the request carries
 * flag 2, and markTried(2) records the attempt first. A resolved address that passes the config's
 * error-IP filter becomes a single-IP record and is returned at once with code 20. An empty result
 * gives code -22, and a filtered address gives code -21. Both failures are logged and then
 * replaced by the next interceptor's result whenever one exists.
 */
package com.vivo.httpdns.intercept;

import android.text.TextUtils;

import com.vivo.httpdns.dispatch.Dispatcher.Chain;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.BaseRequest;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.parse.DnsParser;
import com.vivo.httpdns.device.DnsUtils;

import java.io.IOException;
import java.net.InetAddress;

import app.crypto.strings.XorStringDecoder;

public class InetAddressInterceptor extends Interceptor<DnsResponse> {

    private static final String TAG = null;

    public InetAddressInterceptor() {
        super(XorStringDecoder.decode(new byte[]{}, 236));
    }

    @Override
    public DnsResponse intercept(Chain<DnsResponse> chain) throws IOException {
        // It starts empty, so any failed or missing resolution is caught by the isEmpty check
        // below.
        String ip = "";
        DnsResponse response;

        BaseRequest request = chain.context().getRequest();
        String host = request.getHost();

        // Holds the exception text when resolution throws, and that text is folded into the -22
        // message.
        String resultMessage = "";
        if (request.isRetryEnabled()) {
            // Without flag 2 this lookup is skipped: use the next result or fail
            if (!request.hasFlag(2)) {
                if (chain.nextInterceptor() != null) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        String message = XorStringDecoder.decode(new byte[]{}, 1) + chain.nextInterceptor().getName() + XorStringDecoder.decode(new byte[]{}, 17);
                        HttpDnsLogger.warn(XorStringDecoder.decode(new byte[]{}, 1), message);
                    }
                    return chain.proceed();
                }

                String errorMsg = XorStringDecoder.decode(new byte[]{}, 51);
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 17), errorMsg);
                }
                // The end of the chain with the step skipped returns code -44 without resolving.
                return new DnsResponse.Builder(chain, this).code(-44).message(errorMsg).build();
            }
            request.markTried(2);
        }

        try {
            // getByName returns the first address for the host, and for a literal IP string it
            // returns that address without a lookup.
            InetAddress inetAddress = InetAddress.getByName(host);
            if (inetAddress != null) {
                ip = inetAddress.getHostAddress();
            }
        } catch (Exception e) {
            resultMessage = e.toString();
            if (HttpDnsLogger.selfLogEnabled) {
                String message = e.toString();
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 99), message);
            }
        }

        if (!TextUtils.isEmpty(ip)) {
            // The inline parser ignores the response and config and builds a record holding the
            // request's host and just this one ip.
            DnsResponse.Builder builder = new DnsResponse.Builder(chain, this).parse(ip, new DnsParser() {
                @Override
                public DnsRecord parse(DnsResponse response, HttpRequest2 request, Config config, String ip) {
                    String host = request.getHost();
                    return DnsRecord.create(host, new String[]{ip});
                }
            });
            // Unlike the HTTP step, the filter here checks the raw ip string, not a parsed record.
            if (!DnsUtils.isAllowed(ip, chain.context().getConfig().getErrorIpsOrRegexs())) {
                resultMessage = XorStringDecoder.decode(new byte[]{}, 117) + ip;
                response = builder.code(-21).message(resultMessage).build();
            } else {
                resultMessage = XorStringDecoder.decode(new byte[]{}, 88) + ip;
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.info(XorStringDecoder.decode(new byte[]{}, 166), resultMessage);
                }
                // Success uses setFlag(2) and code 20 and skips the chain, so later interceptors
                // never run.
                return builder.code(20).setFromLocal(true).setFlag(2).message(resultMessage).build();
            }
        } else {
            // If resolution did not throw but produced no address, resultMessage is still the
            // empty string from above, so only the decoded prefix remains.
            resultMessage = XorStringDecoder.decode(new byte[]{}, 88) + resultMessage;
            response = new DnsResponse.Builder(chain, this).code(-22).message(resultMessage).build();
        }

        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 10), resultMessage);
        }

        // Any failure response is discarded here in favour of the next interceptor's result, if
        // one exists.
        if (chain.nextInterceptor() != null) {
            if (HttpDnsLogger.selfLogEnabled) {
                String message = XorStringDecoder.decode(new byte[]{}, 23) + chain.nextInterceptor().getName() + XorStringDecoder.decode(new byte[]{}, 161);
                HttpDnsLogger.warn(XorStringDecoder.decode(new byte[]{}, 148), message);
            }
            return chain.proceed();
        }

        return response;

    }
}
