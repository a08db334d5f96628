package com.vivo.mobilead.util;

/**
 * The outcome of an ad load: success, or the error code and message, for the ad type.
 */
public class AdResult {
    private String message;
    private int code;
    private boolean success;
    private int type;

    public AdResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public AdResult setCode(int code) {
        this.code = code;
        return this;
    }

    public AdResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdResult setType(int type) {
        this.type = type;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }
}
