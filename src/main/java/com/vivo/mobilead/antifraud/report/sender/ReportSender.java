package com.vivo.mobilead.antifraud.report.sender;

import android.content.Context;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.http.SecurityHttpClient;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import app.settings.AppSettings;

/**
 * Sends the anti-fraud part's failure reports to its server ({@code antifraud_report_url} setting).
 */
public final class ReportSender {

    private static final ReportSender INSTANCE = new ReportSender();

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    /** Posts {@code payload} (the failed request's payload) under {@code key}; true when the server took it. */
    public boolean send(String payload, String key) {
        Context context = ContextHolder.context;
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        SecurityHttpClient client = SecurityHttpClient.create(context == null ? "" : context.getPackageName(),
                option == null ? "" : option.getAppId(), option == null ? "" : option.getAppKey());
        String url = AppSettings.getInstance().getText("antifraud_report_url") + "?key=" + key;
        return client.post(url, payload.getBytes(StandardCharsets.UTF_8), false).status == HttpURLConnection.HTTP_OK;
    }
}
