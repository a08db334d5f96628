package com.vivo.ad.model;

/**
 * Why an ad could not be had: the SDK's error code and message, with the request and ad ids when known.
 */
public class AdError {

    private final int errorCode;

    private final String errorMsg;

    private final String requestId;

    private final String adId;

    public AdError(int errorCode, String errorMsg, String requestId, String adId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.adId = adId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
