package com.vivo.mobilead.unified.base;

/**
 * Why a unified ad failed: the SDK's error code and message.
 */
public class VivoAdError {

    private final int code;

    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
