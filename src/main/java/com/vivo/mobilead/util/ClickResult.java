package com.vivo.mobilead.util;

/**
 * Whether a click's deep link opened, and why not.
 */
public class ClickResult {
    public final boolean success;
    public final int errorCode;
    public final String errorMessage;

    public ClickResult(boolean success, int errorCode, String errorMessage) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
