package com.vivo.unionsdk;

public final class SdkConstants {
    /** The address of the SDK's web pages, whose cookies hold the signed-in account. */
    public static final String APP_COOKIE_KEY = ApiUrls.BASE_URL;
    public static final String REPORT_ORDERS_URL = ApiUrls.BASE_URL + "/order/report";
    public static final String QUERY_ORDERS_URL = ApiUrls.BASE_URL + "/order/query";

    private SdkConstants() {
    }
}
