package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's result listener (a vendor AAR).
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
