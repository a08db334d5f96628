package com.vivo.mobilead.core.config;

import com.vivo.mobilead.manager.AdRequestManager;

/**
 * The SDK's settings that its reports carry: the type of the ads it loads.
 */
public class Config {
    public static int adType = AdRequestManager.AD_TYPE_NATIVE;
}
