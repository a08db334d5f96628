/*
 * Reruns the rest of the chain for the same host while the response lacks a non-empty record and
 * the request still has retries left. The request must be an HttpRequest, because the cast throws
 * ClassCastException for any other BaseRequest. Validity uses the same check as the polling step:
 * a non-null response with a non-null, non-empty record.
 */
package com.vivo.httpdns.intercept;

import com.vivo.httpdns.dispatch.Dispatcher.Chain;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;

import app.crypto.strings.XorStringDecoder;

public class RetryInterceptor extends Interceptor<DnsResponse> {

    private static final String TAG = null;

    public RetryInterceptor() {
        super(XorStringDecoder.decode(new byte[]{}, 79));
    }

    private boolean isResponseValid(DnsResponse response) {
        if (response == null) {
            return false;
        }

        DnsRecord record = response.getRecord();
        if (record == null) {
            return false;
        }

        return !record.isEmpty();
    }

    @Override
    public DnsResponse intercept(Chain<DnsResponse> chain) throws IOException {
        // The cast is needed because hasRetriesLeft and decrementRetries are called on
        // HttpRequest.
        HttpRequest request = (HttpRequest) chain.context().getRequest();
        if (HttpDnsLogger.selfLogEnabled) {
            String message = XorStringDecoder.decode(new byte[]{}, 37) + request.getHost();
            HttpDnsLogger.info(XorStringDecoder.decode(new byte[]{}, 67), message);
        }

        DnsResponse response = chain.proceed();

        // The counter is decremented before each extra pass. For example, if hasRetriesLeft allows
        // two decrements, proceed runs three times in all.
        while (!isResponseValid(response) && request.hasRetriesLeft()) {
            request.decrementRetries();

            if (HttpDnsLogger.selfLogEnabled) {
                String message = XorStringDecoder.decode(new byte[]{}, 205) + request.getHost();
                HttpDnsLogger.info(XorStringDecoder.decode(new byte[]{}, 95), message);
            }

            response = chain.proceed();
        }

        // When no retries remain, the final response is returned even if its record is missing or
        // empty.
        return response;
    }

}
