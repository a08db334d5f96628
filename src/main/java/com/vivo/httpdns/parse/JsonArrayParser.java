/*
 * Turns a flat JSON DNS response into a DnsRecord, taking a host, a ttl and an array of address
 * strings from the top-level object. Empty input, unparseable JSON, and a missing or empty array
 * all give a record holding only the requested host.
 */
package com.vivo.httpdns.parse;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.DnsResponse;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析 json 格式的 dns 响应
 */

public class JsonArrayParser implements DnsParser {

    private static final String KEY_SLOT_A = null;

    private static final String KEY_SLOT_B = null;

    private static final String KEY_SLOT_C = null;

    private static final String KEY_SLOT_D = null;

    private static final String KEY_SLOT_E = null;


    @Override
    public DnsRecord parse(DnsResponse response, HttpRequest2 request, Config config, String data) {
        if (TextUtils.isEmpty(data)) {
            return DnsRecord.create(request.getHost());
        }

        JSONObject jsonObject = null;
        try {
            // A parse error is swallowed and leaves jsonObject null, which falls through to the
            // host-only record at the end.
            jsonObject = TextUtils.isEmpty(data) ? null : new JSONObject(data);
        } catch (Exception e) {
        }

        if (jsonObject != null) {
            String host = jsonObject.optString(XorStringDecoder.decodeWithNonce(new byte[]{}, 149));
            int ttl = jsonObject.optInt(CipherStringsKt.decodeWithNonce(new byte[]{}, 90));
            JSONArray array = jsonObject.optJSONArray(CipherStringsKt.decodeWithNonce(new byte[]{}, 16));
            if (null == array) {
                return DnsRecord.create(request.getHost());
            }

            String[] ips = new String[array.length()];
            for (int i = 0; i < ips.length; i++) {
                ips[i] = array.optString(i);
            }
            // An empty array is treated the same as a missing one, so a full record always carries
            // at least one entry.
            if (ips.length == 0) {
                return DnsRecord.create(request.getHost());
            }

            // The host from the response wins over the requested one unless it is empty; a missing
            // ttl is read as 0 by optInt.
            return DnsRecord.create(TextUtils.isEmpty(host) ? request.getHost() : host, ips, ttl);
        }

        return DnsRecord.create(request.getHost());
    }
}
