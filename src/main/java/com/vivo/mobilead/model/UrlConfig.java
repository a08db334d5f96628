package com.vivo.mobilead.model;

import app.settings.AppSettings;

/**
 * The ad server's address for single ad requests, from the app's settings.
 */
public class UrlConfig {
    public static final String AD_REQUEST_URL = AppSettings.getInstance().getText("ad_request_url");
}
