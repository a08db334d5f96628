/*
 * Runs one HTTP DNS lookup as a step in an interceptor chain and turns its outcome into a
 * DnsResponse with a status code. It builds an HttpClient from the request, config, SSL socket
 * factory and hostname verifier held by the chain context, then calls lookup. A lookup that yields
 * an IP passing the config's error-IP filter is returned at once. Every other outcome is logged
 * and handed to the next interceptor, if one exists, whose result replaces this one. When retry is
 * enabled, flag 4 on the request decides whether the step runs at all, and markTried(4) records
 * the attempt.
 */
package com.vivo.httpdns.intercept;

import android.text.TextUtils;

import com.vivo.httpdns.dispatch.Dispatcher.Chain;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.BaseRequest;
import com.vivo.httpdns.http.DnsLookupResult;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.parse.DnsParser;
import com.vivo.httpdns.device.DnsUtils;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.crypto.strings.XorStringDecoder;

public class HttpRequestInterceptor extends Interceptor<DnsResponse> {

    private static final String TAG = null;

    /**
     * Used only on the success path, to turn the returned ip text into the response's record.
     */
    private DnsParser parser;
    public HttpRequestInterceptor(DnsParser parser){
        super(XorStringDecoder.decode(new byte[]{}, 229));
        this.parser = parser;
    }

    @Override
    public DnsResponse intercept(Chain<DnsResponse> chain) throws IOException {
        BaseRequest request = chain.context().getRequest();
        Config config = chain.context().getConfig();
        SSLSocketFactory sslSocketFactory = chain.context().getSslSocketFactory();
        HostnameVerifier hostnameVerifier = chain.context().getHostnameVerifier();

        HttpClient httpClient = new HttpClient(request, config, sslSocketFactory, hostnameVerifier);
        DnsResponse response;
        if (request.isRetryEnabled()) {
            // Without flag 4 this lookup is skipped: use the next result or fail
            if (!request.hasFlag(4)) {
                if (chain.nextInterceptor() != null) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        String message = XorStringDecoder.decode(new byte[]{}, 23) + chain.nextInterceptor().getName() + XorStringDecoder.decode(new byte[]{}, 112);
                        HttpDnsLogger.warn(XorStringDecoder.decode(new byte[]{}, 126), message);
                    }
                    return chain.proceed();
                }
                String errorMsg = XorStringDecoder.decode(new byte[]{}, 232);
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 169), errorMsg);
                }
                // The last step in the chain has nothing to fall back to, so it returns code -45
                // and performs no lookup.
                return new DnsResponse.Builder(chain, this)
                        .code(-45)
                        .message(errorMsg).build();
            }
            // Called before the lookup, so the attempt is recorded even when lookup throws
            // HttpException.
            request.markTried(4);
        }

        String resultMessage;
        // A forbidden config never touches the network and yields code -2, which then falls
        // through to the handoff below like any other failure.
        if (config.isForbidden()) {
            resultMessage = XorStringDecoder.decode(new byte[]{}, 51);
            response = new DnsResponse.Builder(chain, this).code(-2).message(resultMessage).build();
        } else {
            try {
                DnsLookupResult result = httpClient.lookup();
                // Status codes in this method: 1 for a lookup error, 4 for no IP, 3 for a filtered
                // IP, 2 for an HttpException and 0 for success.
                if (result.isError()) {
                    resultMessage = XorStringDecoder.decode(new byte[]{}, 22) + result.errorMessage;
                    response = new DnsResponse.Builder(chain, this).code(1).setHttpStatus(result.code).message(resultMessage).build();
                } else if (!result.hasIp() || TextUtils.isEmpty(result.ip)) {
                    int httpStatus = result.code;
                    resultMessage = XorStringDecoder.decode(new byte[]{}, 244) + httpStatus + XorStringDecoder.decode(new byte[]{}, 159) + result.ip;
                    response = new DnsResponse.Builder(chain, this).code(4).setHttpStatus(httpStatus).message(resultMessage).build();
                } else {
                    // parse hands the ip text to the injected parser to build the record, and the
                    // filter below checks that record.
                    response = new DnsResponse.Builder(chain, this).setHttpStatus(result.code).parse(result.ip, parser).build();
                    // The record is checked against the config's error IPs or regexes. A rejected
                    // record keeps its parsed data but gets status 3 and counts as a failure.
                    if (!DnsUtils.isAllowed(response.getRecord(), chain.context().getConfig().getErrorIpsOrRegexs())) {
                        resultMessage = XorStringDecoder.decode(new byte[]{}, 155) + result.ip;
                        response.setStatus(3).setHttpStatus(result.code).setMessage(resultMessage).finish();
                    } else {
                        resultMessage = XorStringDecoder.decode(new byte[]{}, 247) + result.ip;
                        if (HttpDnsLogger.selfLogEnabled) {
                            HttpDnsLogger.info(XorStringDecoder.decode(new byte[]{}, 135), resultMessage);
                        }
                        // This is the only path that returns this step's own response while a next
                        // interceptor still exists. It is marked as from local, given flag 4 and
                        // status 0.
                        response.setFromLocal(true).addFlag(4).setStatus(0).setHttpStatus(result.code).setMessage(resultMessage).finish();
                        return response;
                    }
                }
            } catch (HttpException e) {
                resultMessage = XorStringDecoder.decode(new byte[]{}, 180) + e;
                // The HTTP status is -1 because no HTTP result exists when the client throws.
                response = new DnsResponse.Builder(chain, this).code(2).setHttpStatus(-1).message(resultMessage).build();
            }
        }

        // Every failure branch reaches this point, including the forbidden one, and logs at error
        // level.
        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 77), resultMessage);
        }

        // On failure, the next interceptor's result is returned instead. The failure response
        // built above is returned only when this is the last step.
        if (chain.nextInterceptor() != null) {
            if (HttpDnsLogger.selfLogEnabled) {
                String message = XorStringDecoder.decode(new byte[]{}, 25) + chain.nextInterceptor().getName() + XorStringDecoder.decode(new byte[]{}, 161);
                HttpDnsLogger.warn(XorStringDecoder.decode(new byte[]{}, 126), message);
            }
            return chain.proceed();
        }

        return response;
    }
}
