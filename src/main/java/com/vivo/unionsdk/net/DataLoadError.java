/*
 * Carries one data-load failure: the code is always -1, and a message is set only for type 0,
 * otherwise staying null.
 */
package com.vivo.unionsdk.net;

import app.crypto.strings.XorStringDecoder;

public class DataLoadError {
    private int code;
    private String message;

    public DataLoadError(int type) {
        this.code = -1;
        if (type == 0) {
            this.message = XorStringDecoder.decodeString(new byte[]{}, 169);
        }
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
