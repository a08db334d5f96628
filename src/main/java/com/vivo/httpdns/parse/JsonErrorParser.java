/*
 * Parses a JSON DNS response that may carry an error code and message, logging and returning a
 * host-only record when either signals failure. On success it takes the host, the ttl and one
 * address list, choosing the IPv4 or IPv6 array by the request's network type, and builds a record
 * stamped with the current time in seconds. Empty or unparseable input also yields a host-only
 * record.
 */
package com.vivo.httpdns.parse;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.service.NetworkType;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json dns 数据解析器，带错误码检查
 */
public class JsonErrorParser implements DnsParser {

    private static final String KEY_SLOT_A = null;

    private static final String KEY_SLOT_B = null;

    private static final String KEY_SLOT_C = null;

    private static final String KEY_SLOT_D = null;

    private static final String KEY_SLOT_E = null;

    private static final String KEY_SLOT_F = null;

    private static final String KEY_SLOT_G = null;

    private static final String KEY_SLOT_H = null;

    private static final String KEY_SLOT_I = null;


    @Override
    public DnsRecord parse(DnsResponse response, HttpRequest2 request, Config config, String data) {
        if (TextUtils.isEmpty(data)) {
            return DnsRecord.create(request.getHost());
        }

        JSONObject jsonObject = null;
        try {
            // A parse error is swallowed, leaving jsonObject null and reaching the host-only
            // return at the end.
            jsonObject = TextUtils.isEmpty(data) ? null : new JSONObject(data);
        } catch (Exception e) {
        }

        if (jsonObject != null) {
            int code = jsonObject.optInt(CipherStringsKt.decodeWithNonce(new byte[]{}, 171));
            String error = jsonObject.optString(XorStringDecoder.decodeWithNonce(new byte[]{}, 148));
            // A missing code reads as 0 and passes; 404, or a code of 200 with non-empty error
            // text, is rejected.
            if (code >= 400 || !TextUtils.isEmpty(error)) {
                // The log line is built only when self logging is on, so the string work is
                // skipped otherwise.
                if (HttpDnsLogger.selfLogEnabled) {
                    String msg = CipherStringsKt.decodeWithNonce(new byte[]{}, 136) + code + XorStringDecoder.decodeWithNonce(new byte[]{}, 83) + error;
                    HttpDnsLogger.error(CipherStringsKt.decodeWithNonce(new byte[]{}, 101),msg);
                }
                return DnsRecord.create(request.getHost());
            }

            String host = jsonObject.optString(CipherStringsKt.decodeWithNonce(new byte[]{}, 109));

            if (TextUtils.isEmpty(host)) {
                host = request.getHost();
            }
            int ttl = jsonObject.optInt(XorStringDecoder.decodeWithNonce(new byte[]{}, 186));
            JSONArray v4ips = jsonObject.optJSONArray(CipherStringsKt.decodeWithNonce(new byte[]{}, 37));
            String[] ips = new String[0];
            // Only the array for the request's network type is copied; the IPv6 check cannot
            // override it, because a request has one type. Any other type leaves ips empty.
            if (v4ips != null && request.getNetworkType() == NetworkType.IPV4) {
                ips = new String[v4ips.length()];
                for (int i = 0; i < ips.length; i++) {
                    ips[i] = v4ips.optString(i);
                }
            }
            JSONArray v6ips = jsonObject.optJSONArray(CipherStringsKt.decodeWithNonce(new byte[]{}, 219));
            if (v6ips != null && request.getNetworkType() == NetworkType.IPV6) {
                ips = new String[v6ips.length()];
                for (int i = 0; i < ips.length; i++) {
                    ips[i] = v6ips.optString(i);
                }
            }
            // Unlike JsonArrayParser, an empty address list still produces a full record with the
            // response host and ttl rather than the host-only form.
            return DnsRecord.create(host, ips, ttl, DnsRecord.currentTimeSeconds());
        }

        return DnsRecord.create(request.getHost());
    }
}
