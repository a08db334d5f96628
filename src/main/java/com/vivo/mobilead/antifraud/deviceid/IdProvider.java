package com.vivo.mobilead.antifraud.deviceid;

/**
 * Gives the encoded device ids that a device id request carries.
 */
public interface IdProvider {
    String getEncodedIds();
}
