package com.vivo.mobilead.model;

/**
 * An error inside the SDK (image loading and the like): message and code.
 */
public class VivoAdError {

    private final String msg;

    private final int code;

    public VivoAdError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getErrorMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
