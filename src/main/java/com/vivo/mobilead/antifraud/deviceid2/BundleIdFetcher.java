/*
 * Reads an identifier string from a content provider by invoking a provider call and checking a
 * status code in the returned bundle. The calling route depends on the platform level, and the
 * result stays an empty string when the provider is absent, the status is not 0, or any exception
 * is thrown.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class BundleIdFetcher extends IdFetcher {
    private final Context context;

    public BundleIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String id = "";
        Uri uri = Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 100));
        try {
            Bundle bundle = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(CipherStringsKt.decodeString(new byte[]{}, 178), null, null);
                    // ContentProviderClient.close exists only from API 24, so earlier releases
                    // free the client with release instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri, CipherStringsKt.decodeString(new byte[]{}, 46), null, null);
            }
            // A status code of 0 signals that the bundle carries the id
            int status = bundle != null ? bundle.getInt(CipherStringsKt.decodeString(new byte[]{}, 10), -1) : -1;
            if (status == 0) {
                // Bundle.getString yields null when the key is absent, so a status of 0 without
                // the id key returns null rather than an empty string.
                id = bundle.getString(CipherStringsKt.decodeString(new byte[]{}, 31));
            }
        } catch (Exception e) {
        }
        return id;
    }
}
