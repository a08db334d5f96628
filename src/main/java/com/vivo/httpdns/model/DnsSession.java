/*
 * Groups the DNS records from one resolution of a domain into a session and serializes it as a
 * JSON string. Sessions come only from the create factory, which stamps the request time, leaves
 * the session ID empty and copies timing from the first record; the caller then sets IP, result
 * code, source, network and region through setters. toJson nests each record's own JSON in an
 * array. In the test environment, create also writes timing lines to HttpDnsLogger.
 */
package com.vivo.httpdns.model;

import java.util.List;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import com.vivo.httpdns.log.HttpDnsLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsSession {
    private String source;
    private String region;
    private String requestTime;
    private String domain;
    private String sessionId;
    /**
     * Stays null when create gets a null or empty list; toJson then writes an empty array.
     */
    private List<DnsRecord> records;
    /**
     * Set from the first record's end time as given, not from a difference of times; it stays 0
     * when there are no records.
     */
    private long elapsedTime;
    private String ip;
    private int resultCode;
    private String network;

    private static final String KEY_DOMAIN = null;
    public static final String KEY_SOURCE = null;
    public static final String KEY_RESULT_CODE = null;
    public static final String KEY_REQUEST_TIME = null;
    public static final String KEY_ELAPSED_TIME = null;
    public static final String KEY_NETWORK = null;
    public static final String KEY_SESSION_ID = null;
    public static final String KEY_RECORDS = null;
    public static final String KEY_IP = null;
    public static final String KEY_REGION = null;
    public static final String RESERVED_KEY = null;
    public static final String RESERVED_EXTRA_KEY = null;

    /**
     * Private so that instances come only from create.
     */
    private DnsSession() {

    }

    /**
     * The request time is the current epoch milliseconds as a decimal string, taken when create
     * runs rather than when any record was made. The list is kept by reference, so later changes
     * to it show in toJson.
     */
    public static DnsSession create(String domain, List<DnsRecord> records) {
        DnsSession session = new DnsSession();
        session.domain = domain;
        session.requestTime = String.valueOf(System.currentTimeMillis());
        session.sessionId = "";

        // Only a non-empty list fills the elapsed time and records; the first element supplies
        // both the end time and the IP used below.
        if (records != null && !records.isEmpty()) {
            long time = records.get(0).getEndTime();
            String ipStr = records.get(0).getIp();
            // Read once into a local, so both logging blocks below use the same value even if the
            // static flag changes meanwhile.
            boolean testEnv = HttpDnsLogger.isTestEnv;

            if (testEnv) {
                String str = CipherStringsKt.decode(new byte[]{}, 48) + ipStr
                        + XorStringDecoder.decode(new byte[]{}, 125) + time
                        + XorStringDecoder.decode(new byte[]{}, 52);
                HttpDnsLogger.error(CipherStringsKt.decode(new byte[]{}, 80), str);
            }

            session.elapsedTime = time;
            session.records = records;

            if (testEnv) {
                // Log the timing of the first record whose domain matches the marker
                for (DnsRecord record : records) {
                    String host = record.getDomain();
                    // equals is called on the marker rather than on the record's domain, so a
                    // record with a null domain is simply skipped.
                    if (XorStringDecoder.decode(new byte[]{}, 176).equals(host)) {
                        long startTime = record.getStartTime();
                        String str1 = CipherStringsKt.decode(new byte[]{}, 205) + ipStr
                                + XorStringDecoder.decode(new byte[]{}, 6) + startTime
                                + CipherStringsKt.decode(new byte[]{}, 172);
                        HttpDnsLogger.error(CipherStringsKt.decode(new byte[]{}, 50), str1);

                        // Time between the matching record's start and the first record's end; for
                        // example, an end time of 1500 and a start time of 1200 give 300. It is
                        // negative if the matching record started after the first record ended.
                        long executeTime = time - startTime;
                        String str2 = CipherStringsKt.decode(new byte[]{}, 134) + ipStr
                                + CipherStringsKt.decode(new byte[]{}, 79) + executeTime
                                + CipherStringsKt.decode(new byte[]{}, 48);
                        HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 121), str2);
                        // Stops after the first match, so at most one pair of timing lines is
                        // logged per session.
                        break;
                    }
                }
            }
        }
        return session;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getIp() {
        return ip;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRegion() {
        return region;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    /**
     * The records array is put last, so if an earlier put throws, the returned string holds only
     * the keys added before the failure. The error is logged only when self logging is enabled,
     * and a string is returned in every case.
     */
    public String toJson() {
        JSONObject log = new JSONObject();
        try {
            log.put(XorStringDecoder.decode(new byte[]{}, 168), domain);
            log.put(XorStringDecoder.decode(new byte[]{}, 133), requestTime);
            log.put(XorStringDecoder.decode(new byte[]{}, 57), sessionId);
            log.put(XorStringDecoder.decode(new byte[]{}, 211), ip);
            log.put(XorStringDecoder.decode(new byte[]{}, 41), resultCode);
            log.put(CipherStringsKt.decode(new byte[]{}, 205), source);
            log.put(CipherStringsKt.decode(new byte[]{}, 81), network);
            log.put(CipherStringsKt.decode(new byte[]{}, 47), region);
            log.put(CipherStringsKt.decode(new byte[]{}, 65), elapsedTime);
            JSONArray jsonArray = new JSONArray();
            // A null list yields an empty array under the records key rather than a missing key.
            if (records != null) {
                for (DnsRecord dnsRecord : records) {
                    jsonArray.put(dnsRecord.toJson());
                }
            }
            log.put(CipherStringsKt.decode(new byte[]{}, 166), jsonArray);
        } catch (JSONException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 191),
                        XorStringDecoder.decode(new byte[]{}, 84), e);
            }
        }
        return log.toString();
    }

    @Override
    public String toString() {
        // Concatenating records relies on the list's own toString, which calls DnsRecord.toString
        // for each element; a null list prints as null.
        return CipherStringsKt.decode(new byte[]{}, 38) + domain + "'"
                + XorStringDecoder.decode(new byte[]{}, 154) + requestTime + "'"
                + XorStringDecoder.decode(new byte[]{}, 77) + sessionId + "'"
                + CipherStringsKt.decode(new byte[]{}, 35) + ip + "'"
                + CipherStringsKt.decode(new byte[]{}, 148) + resultCode
                + XorStringDecoder.decode(new byte[]{}, 206) + source + "'"
                + CipherStringsKt.decode(new byte[]{}, 160) + network + "'"
                + XorStringDecoder.decode(new byte[]{}, 231) + region + "'"
                + CipherStringsKt.decode(new byte[]{}, 231) + elapsedTime
                + CipherStringsKt.decode(new byte[]{}, 198) + records
                + "}";
    }

    public String getNetwork() {
        return network;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDomain() {
        return domain;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
