package com.vivo.secboxsdk;

/**
 * A failure of the security box's codecs, with its error code.
 */
public class SecBoxCipherException extends Exception {
    public SecBoxCipherException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
    }
}
