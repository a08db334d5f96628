/*
 * Parses a JSON DNS response that nests per-domain results under an inner object keyed by host
 * name. It first copies a top-level hosts string onto the response, then, only for an HTTP 200
 * status, looks up the entry for the requested host and reads its ttl and address array. Any
 * missing piece, a null response, another status or bad JSON gives a host-only record.
 */
package com.vivo.httpdns.parse;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.DnsResponse;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析按域名嵌套的 json 格式 dns 响应
 */

public class NestedJsonParser implements DnsParser {

    private static final String KEY_SLOT_A = null;

    private static final String KEY_SLOT_B = null;

    private static final String KEY_SLOT_C = null;

    private static final String KEY_SLOT_D = null;

    private static final String KEY_SLOT_E = null;

    private static final String KEY_SLOT_F = null;


    @Override
    public DnsRecord parse(DnsResponse response, HttpRequest2 request, Config config, String data) {
        if (TextUtils.isEmpty(data)) {
            return DnsRecord.create(request.getHost());
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = TextUtils.isEmpty(data) ? null : new JSONObject(data);
        } catch (Exception e) {
        }

        if (jsonObject != null) {
            String hosts = jsonObject.optString(XorStringDecoder.decodeWithNonce(new byte[]{}, 200));
            if (null != response) {
                // Stored on the response before the status is checked, so it is set even when no
                // record is built from the body.
                response.setHosts(hosts);
            }
            int ttl = jsonObject.optInt(CipherStringsKt.decodeWithNonce(new byte[]{}, 179));
            JSONObject dns = jsonObject.optJSONObject(CipherStringsKt.decodeWithNonce(new byte[]{}, 30));
            // A null response or any status other than 200 skips the body and returns the
            // host-only record.
            if (null != response && response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                if (dns == null) {
                    return DnsRecord.create(request.getHost());
                }
                // The lookup uses the requested host exactly as given, so a body keyed by a
                // differently written name finds nothing.
                JSONObject hostEntry = dns.optJSONObject(request.getHost());
                if (hostEntry == null) {
                    return DnsRecord.create(request.getHost());
                }
                int realTtl = hostEntry.optInt(XorStringDecoder.decodeWithNonce(new byte[]{}, 33));
                JSONArray array = hostEntry.optJSONArray(XorStringDecoder.decodeWithNonce(new byte[]{}, 25));
                if (null == array) {
                    return DnsRecord.create(request.getHost());
                }

                String[] ips = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    ips[i] = array.optString(i);
                }

                // The per-host ttl and the top-level ttl are both passed; either reads as 0 when
                // its key is missing. An empty address array still gives a full record here.
                return DnsRecord.create(request.getHost(), ips, realTtl, ttl);
            }

        }

        return DnsRecord.create(request.getHost());
    }
}
