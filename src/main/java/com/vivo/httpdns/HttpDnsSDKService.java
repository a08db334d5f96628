package com.vivo.httpdns;

/**
 * Entry of the HTTP DNS SDK for the ad SDK's requests. No HTTP DNS service is started in this build
 * (the HTTP DNS part is joined separately), so a lookup finds no address and the caller goes on with
 * the plain host.
 */
public final class HttpDnsSDKService {

    private HttpDnsSDKService() {
    }

    public static String[] getIpsByHostSync(String appKey, String host) {
        return null;
    }
}
