package com.vivo.unionsdk;

import app.settings.AppSettings;

/**
 * The SDK servers' base address, from the app's settings.
 */
public final class ApiUrls {
    public static final String BASE_URL = AppSettings.getInstance().getText("union_sdk_url");
    public static final String CONFIG_URL = BASE_URL + "/config";

    private ApiUrls() {
    }
}
