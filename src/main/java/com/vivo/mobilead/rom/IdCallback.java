package com.vivo.mobilead.rom;

/**
 * Gets the OAID found for this device, or why none was.
 */
public interface IdCallback {
    void onIdReceived(String id);

    void onError(Exception e);
}
