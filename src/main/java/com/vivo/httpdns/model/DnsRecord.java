/*
 * Holds the outcome and timing of one DNS lookup attempt for a domain, and turns it into a JSON
 * object for a session log. A record is built with a type and a domain, then filled through
 * setters that mostly return the same instance, so calls can be chained; the creation time is
 * fixed at construction. DnsSession.create reads the first record's end time and IP, and
 * DnsSession.toJson embeds each record's toJson output in its records array. Which optional keys
 * appear in the JSON depends on the reported, fallback and retried flags being set beforehand.
 */
package com.vivo.httpdns.model;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsRecord {

    private String host;
    private boolean cached;
    private String ip;

    private long startTime;
    private long endTime;
    private String url;
    /**
     * Captured once when the object is constructed, so it reflects when the record was built
     * rather than when the lookup started or ended; no setter changes it.
     */
    private final long createTime = System.currentTimeMillis();
    private int type;
    private String extra;
    private String domain;
    private boolean fallback;
    private boolean retried;
    /**
     * Controls whether toJson includes the URL, alias and HTTP code; it has a setter but no
     * getter, so it matters only for serialization.
     */
    private boolean reported;
    private boolean forced;
    private String alias;
    private String server;
    private int httpCode;
    private int port;

    public static final String KEY_HTTP_CODE = null;
    public static final String KEY_TYPE = null;
    public static final String KEY_CACHED = null;
    public static final String KEY_FORCED = null;
    public static final String KEY_FALLBACK = null;
    public static final String KEY_URL = null;
    public static final String KEY_IP = null;
    public static final String KEY_RETRIED = null;
    public static final String KEY_HOST = null;
    public static final String KEY_SERVER = null;
    public static final String KEY_PORT = null;
    public static final String KEY_ALIAS = null;
    public static final String KEY_EXTRA = null;
    public static final String KEY_START_TIME = null;

    /**
     * Only type and domain are set here; every other field keeps its Java default (null, false or
     * 0) until a setter is called.
     */
    public DnsRecord(int type, String domain) {
        this.domain = domain;
        this.type = type;
    }

    /**
     * Setters return this so a record can be filled in one chained expression.
     */
    public DnsRecord setCached(boolean cached) {
        this.cached = cached;
        return this;
    }

    public DnsRecord setHost(String host) {
        this.host = host;
        return this;
    }

    public DnsRecord setType(int type) {
        this.type = type;
        return this;
    }

    public DnsRecord setForced(boolean forced) {
        this.forced = forced;
        return this;
    }

    public String getServer() {
        return server;
    }

    public DnsRecord setServer(String server) {
        this.server = server;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public DnsRecord setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isForced() {
        return this.forced;
    }

    public boolean isCached() {
        return this.cached;
    }

    public int getPort() {
        return this.port;
    }

    /**
     * Read by DnsSession.create from the first record to fill the session's elapsed time; toJson
     * does not write endTime.
     */
    public long getEndTime() {
        return this.endTime;
    }

    public DnsRecord setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Builds a fresh object on each call. The base fields are put unconditionally, while domain,
     * endTime and createTime are never written. If a put throws JSONException, the trace is
     * printed and the object holding whatever keys were already added is returned, so callers
     * never get null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 194), host);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 188), cached);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 2), forced);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 159), ip);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 5), startTime);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 36), type);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 85), extra);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 106), server);
            jsonObject.put(XorStringDecoder.decode(new byte[]{}, 227), port);
            // URL, alias and HTTP code are added only after setReported(true); otherwise those
            // keys are absent.
            if (this.reported) {
                jsonObject.put(CipherStringsKt.decode(new byte[]{}, 117), url);
                jsonObject.put(XorStringDecoder.decode(new byte[]{}, 51), alias);
                jsonObject.put(CipherStringsKt.decode(new byte[]{}, 154), httpCode);
            }
            // The fallback and retried keys are added only when their flag is true, always with
            // the value true, so a consumer should treat a missing key as false.
            if (this.fallback) {
                jsonObject.put(CipherStringsKt.decode(new byte[]{}, 132), true);
            }
            if (this.retried) {
                jsonObject.put(XorStringDecoder.decode(new byte[]{}, 1), true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Debug text; unlike toJson, it prints url, alias, httpCode, fallback and retried whatever
        // their flags, and it omits domain, endTime and reported.
        return XorStringDecoder.decode(new byte[]{}, 91) + host + "'"
                + CipherStringsKt.decode(new byte[]{}, 191) + cached
                + XorStringDecoder.decode(new byte[]{}, 178) + forced
                + CipherStringsKt.decode(new byte[]{}, 147) + ip + "'"
                + CipherStringsKt.decode(new byte[]{}, 173) + startTime
                + XorStringDecoder.decode(new byte[]{}, 41) + url + "'"
                + CipherStringsKt.decode(new byte[]{}, 109) + server + "'"
                + XorStringDecoder.decode(new byte[]{}, 171) + type
                + CipherStringsKt.decode(new byte[]{}, 35) + extra + "'"
                + XorStringDecoder.decode(new byte[]{}, 108) + alias + "'"
                + XorStringDecoder.decode(new byte[]{}, 170) + httpCode
                + CipherStringsKt.decode(new byte[]{}, 247) + port
                + CipherStringsKt.decode(new byte[]{}, 43) + fallback
                + XorStringDecoder.decode(new byte[]{}, 57) + retried
                + "}";
    }

    public DnsRecord setPort(int port) {
        this.port = port;
        return this;
    }

    public DnsRecord setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public DnsRecord setUrl(String url) {
        this.url = url;
        return this;
    }

    public DnsRecord setRetried(boolean retried) {
        this.retried = retried;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DnsRecord setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public DnsRecord setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public DnsRecord setFallback(boolean fallback) {
        this.fallback = fallback;
        return this;
    }

    public boolean isFallback() {
        return fallback;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getExtra() {
        return this.extra;
    }

    public DnsRecord setHttpCode(int httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    public boolean isRetried() {
        return this.retried;
    }

    public String getIp() {
        return ip;
    }

    public String getHost() {
        return host;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Unlike the other setters, this returns void, so it cannot sit inside a chain; call it before
     * toJson for the reported fields to appear.
     */
    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
