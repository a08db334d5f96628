/*
 * Holds one broadcast event as a numeric code and a text string, built either from given values or
 * from the extras of an Intent.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class BroadcastEvent {

    public int code;
    public String text;

    public BroadcastEvent(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * With a null intent both fields keep their defaults of 0 and null, and a missing code extra
     * also reads as 0.
     */
    public BroadcastEvent(Intent intent) {
        if(intent != null) {
            code = intent.getIntExtra(CipherStringsKt.decodeString(new byte[]{}, 13), 0);
            text = intent.getStringExtra(XorStringDecoder.decodeString(new byte[]{}, 214));
        }
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
