package com.vivo.httpdns.parse;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.DnsResponse;

/**
 * Reads a DNS server's answer into a record.
 */
public interface DnsParser {
    DnsRecord parse(DnsResponse response, HttpRequest2 request, Config config, String body);
}
