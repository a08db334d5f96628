package com.vivo.mobilead.manager;

/**
 * Settings the media gave the SDK: the client location code ("cl") used when the config has none.
 */
public final class AdSettingsManager {

    private static final AdSettingsManager INSTANCE = new AdSettingsManager();

    private volatile String cl = "";

    public static AdSettingsManager getInstance() {
        return INSTANCE;
    }

    public String getCl() {
        return cl;
    }
}
