package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's id supplier (a vendor AAR): the ids the device's id service gave.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
