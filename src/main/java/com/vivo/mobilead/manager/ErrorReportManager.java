/*
 * Formats failure reports as appId|requestId|positionId|throwable and writes them to the error
 * log, but holds reports marked pendingUntilOnline while no network has been signalled.
 * onNetworkAvailable raises a flag that is never cleared here, and reportPending drains the held
 * list. The list is guarded by its own lock and the flag is volatile. replaceParam is a separate
 * static helper that sets one query parameter of a url.
 */
package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Failure reports of the SDK: kept while the device is offline, written out once a network is up.
 */
public final class ErrorReportManager {

    private static final String TAG = ErrorReportManager.class.getSimpleName();

    private static final ErrorReportManager INSTANCE = new ErrorReportManager();

    /**
     * Guarded by synchronizing on itself; reportException fills it and reportPending drains it.
     */
    private final List<String> pending = new ArrayList<>();

    private volatile boolean networkAvailable;

    public static ErrorReportManager getInstance() {
        return INSTANCE;
    }

    public void reportException(Throwable t, boolean pendingUntilOnline, String appId, String requestId, String positionId) {
        String report = appId + "|" + requestId + "|" + positionId + "|" + t;
        // A report is held only when it asks to wait and comes before onNetworkAvailable; once the
        // flag is up, every report is logged at once.
        if (pendingUntilOnline && !networkAvailable) {
            synchronized (pending) {
                pending.add(report);
            }
        } else {
            LogUtil.e(TAG, report);
        }
    }

    public void onNetworkAvailable() {
        networkAvailable = true;
    }

    /** Writes out the reports kept while offline. */
    public void reportPending() {
        List<String> reports;
        // The list is copied and cleared under the lock and then logged outside it, so reports
        // added in the meantime wait for the next call.
        synchronized (pending) {
            reports = new ArrayList<>(pending);
            pending.clear();
        }
        for (String report : reports) {
            LogUtil.e(TAG, report);
        }
    }

    /** The url with the query parameter {@code key} set to {@code value}. */
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // The query is rebuilt in the order of the old names: a?x=1&k=2&k=3 with key k and value 9
        // gives a?x=1&k=9, so all old values of k become one, while a?x=1 gives a?x=1&k=9.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                builder.appendQueryParameter(name, value);
                replaced = true;
            } else {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }
}
