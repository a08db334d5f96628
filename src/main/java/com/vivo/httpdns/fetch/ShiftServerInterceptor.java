/*
 * Retries a request against other servers. It first runs the rest of the chain once for the
 * current server, logging and absorbing an IOException. It then repeats the chain for as long as
 * the latest Config asks for a server shift and request.switchServer() reports that another server
 * is available. It returns the last Config obtained, or the context's Config if no call succeeded.
 */
package com.vivo.httpdns.fetch;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.Dispatcher;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 重试策略拦截器
 */
public class ShiftServerInterceptor extends Interceptor<Config> {
    private static final String TAG = null;

    public ShiftServerInterceptor() {
        super(CipherStringsKt.decodeString(new byte[]{}, 28));
    }

    @Override
    public Config intercept(Dispatcher.Chain<Config> chain) {
        // Starting from the context's Config means that if the first proceed fails, that Config
        // alone decides whether shifting begins.
        Config config = chain.context().getConfig();
        HttpRequest2 request = chain.context().getRequest();

        if (HttpDnsLogger.selfLogEnabled) {
            String logmsg = new StringBuilder().append(XorStringDecoder.decodeString(new byte[]{}, 223))
                    .append(request.getUrl()).toString();
            HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 147), logmsg);
        }

        try {
            config = chain.proceed();
        } catch (IOException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                String format = new StringBuilder().append(XorStringDecoder.decodeString(new byte[]{}, 156)).append(request.getServer()).toString();
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 177), format, e);
            }
        }

        // 需要切换服务器时，依次切换到下一个服务器重试
        while (config.shouldShiftServer() && request.switchServer()) {
            // The loop stops once shouldShiftServer() is false or switchServer() returns false.
            // switchServer() also moves the request on, which is why getUrl() and getServer() name
            // the new target here.
            try {
                if (HttpDnsLogger.selfLogEnabled) {
                    String logmsg = new StringBuilder().append(XorStringDecoder.decodeString(new byte[]{}, 91))
                            .append(request.getUrl()).toString();
                    HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 32), logmsg);
                }
                config = chain.proceed();
                continue;
            } catch (Exception cause) {
                if (HttpDnsLogger.selfLogEnabled) {
                    String logmsg = new StringBuilder().append(XorStringDecoder.decodeString(new byte[]{}, 112))
                            .append(request.getServer()).toString();
                    HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 81), logmsg, cause);
                }
            }
        }
        return config;
    }
}
