/*
 * Result of one host lookup, built from a host and IPs or from a stored record, with chained
 * setters for its code and message.
 */
package com.vivo.httpdns;

import com.vivo.httpdns.database.DnsRecord;

/**
 * The result of a lookup: the host, its IPs, a code (0 is success) and a message.
 */
public class DnsResult {
    private final String host;
    private final String[] ips;
    private int code;
    private String msg;

    public DnsResult(String host, String[] ips) {
        this.host = host;
        this.ips = ips;
    }

    public DnsResult(DnsRecord record) {
        this(record.getHost(), record.getIps());
    }

    /**
     * An answer with no IPs, marked failed with code -1; other results keep code 0 until it is
     * set.
     */
    public static DnsResult empty(String host) {
        return new DnsResult(host, new String[0]).setCode(-1);
    }

    public DnsResult setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getHost() {
        return host;
    }

    public String[] getIps() {
        return ips;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
