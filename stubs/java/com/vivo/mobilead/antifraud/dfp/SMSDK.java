package com.vivo.mobilead.antifraud.dfp;

/**
 * Stand-in for the device-fingerprint SDK (a closed vendor library) that the anti-fraud part uses to decrypt
 * ids kept in files. The ids this build writes are kept plain, so decrypting gives them back as they are.
 */
public final class SMSDK {

    private SMSDK() {
    }

    public static String xx6(String data, String key) {
        return data;
    }
}
