/*
 * Wraps the rest of the chain and reruns it against successive URLs of the request until a
 * response carries a usable record. The first chain.proceed() uses the request's current URL. Each
 * later pass first calls switchToNextUrl, and the loop stops once that returns false. The last
 * response is returned whether or not it is valid.
 */
package com.vivo.httpdns.intercept;

import com.vivo.httpdns.dispatch.Dispatcher.Chain;
import com.vivo.httpdns.http.BaseRequest;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;

import app.crypto.strings.XorStringDecoder;

public class PollingRetryInterceptor extends Interceptor<DnsResponse> {

    private static final String TAG = null;

    public PollingRetryInterceptor() {
        super(XorStringDecoder.decode(new byte[]{}, 17));
    }

    /**
     * A response counts as valid only when it and its record are non-null and the record is not
     * empty. The status code is never consulted.
     */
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
        BaseRequest request = chain.context().getRequest();
        if (HttpDnsLogger.selfLogEnabled) {
            String message = XorStringDecoder.decode(new byte[]{}, 58) + request.getUrl();
            HttpDnsLogger.info(XorStringDecoder.decode(new byte[]{}, 177), message);
        }
        DnsResponse response = chain.proceed();
        // Keep polling the next URL until a usable record arrives or none is left
        while (!isResponseValid(response) && request.switchToNextUrl()) {
            if (HttpDnsLogger.selfLogEnabled) {
                String message = XorStringDecoder.decode(new byte[]{}, 164) + request.getUrl();
                HttpDnsLogger.info(XorStringDecoder.decode(new byte[]{}, 58), message);
            }

            response = chain.proceed();
        }

        // Once the URLs run out, the last invalid response is returned as is, and the request
        // stays on its final URL.
        return response;
    }
}
