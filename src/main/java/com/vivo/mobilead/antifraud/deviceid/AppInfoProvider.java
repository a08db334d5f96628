package com.vivo.mobilead.antifraud.deviceid;

/**
 * Gives the package name that a device id request names.
 */
public interface AppInfoProvider {
    String getPackageName();
}
