/*
 * Parses a plain-text DNS response: the text is split once into parts, the first part is split
 * again into the address list and the second, when present, is read as the ttl. Empty text gives a
 * record holding only the requested host.
 */
package com.vivo.httpdns.parse;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 文本dns解析器
 */

public class PlainTextParser implements DnsParser {

    private final String KEY_SLOT_A = XorStringDecoder.decodeWithNonce(new byte[]{}, 56);

    @Override
    public DnsRecord parse(DnsResponse response, HttpRequest2 request, Config config, String data) {

        if (!TextUtils.isEmpty(data)) {
            request.getUrl();
        }
        if (!TextUtils.isEmpty(data)) {

            // Text with no separator gives one part, so the ttl stays 0 and the whole text becomes
            // the address list.
            String[] parts = data.split(CipherStringsKt.decodeWithNonce(new byte[]{}, 249));
            int ttl = 0;
            if (parts.length > 1) {
                try{
                    // A non-numeric ttl is logged when self logging is on and left at 0, so the
                    // addresses are still returned.
                    ttl = Integer.parseInt(parts[1]);
                }catch (Throwable e){
                    if(HttpDnsLogger.selfLogEnabled){
                        HttpDnsLogger.error(XorStringDecoder.decodeWithNonce(new byte[]{}, 131),XorStringDecoder.decodeWithNonce(new byte[]{}, 80),e);
                    }
                }

            }
            return DnsRecord.create(request.getHost(),parts[0].split(CipherStringsKt.decodeWithNonce(new byte[]{}, 161)), ttl);
        } else {
            return DnsRecord.create(request.getHost());
        }
    }
}
