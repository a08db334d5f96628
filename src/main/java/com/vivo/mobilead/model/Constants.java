package com.vivo.mobilead.model;

import app.settings.AppSettings;

/**
 * The ad server's address for ad lists, from the app's settings.
 */
public class Constants {
    public static final String AD_URL = AppSettings.getInstance().getText("ad_url");
}
