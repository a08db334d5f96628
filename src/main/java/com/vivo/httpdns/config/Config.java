/*
 * Holds the resolver's remote config as preference-backed fields, each mapped by its key, with
 * defaults that hold until stored or fetched values replace them. JSON lists are kept as strings
 * and parsed on each read, and comma lists are split on each read. A fetch marks it with
 * fetching(), and success() records the answer and, when the object was built with a context,
 * saves it with apply(); the chained setters change only memory. The no-arg constructor gives a
 * detached default with no context.
 */
package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.database.BasePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The resolver's remote config, kept in preferences: DNS provider and servers, white list, cache time,
 * guaranteed and error IPs, switches, and the account that signs the requests (encrypted).
 */
@BasePreferences.PrefFile("httpdns_config")
public class Config extends BasePreferences {
    /** Cache time when the config gives none, in seconds. */
    static final int DEFAULT_CACHE_TIME = 600;
    /** How long a fetched config holds, in seconds, when it gives no expire time. */
    static final int DEFAULT_EXPIRE_TIME = 3600;

    @PrefKey("data_version")
    private String dataVersion = "";
    @PrefKey("back_domains")
    private String backDomains = "[]";
    /**
     * JSON array strings where "[]" means empty; a malformed value also reads as empty.
     */
    @PrefKey("white_list")
    private String whiteList = "[]";
    @PrefKey("pre_parse_domains")
    private String preParseDomains = "[]";
    /**
     * JSON array of objects, each mapping a host to its IPs joined by '|', read by
     * getGuaranteedIps().
     */
    @PrefKey("guaranteed_domain_ips")
    private String guaranteedDomainIps = "[]";
    @PrefKey("delay_time")
    private int delayTime;
    @PrefKey("expire_time")
    private int expireTime;
    @PrefKey("provider")
    private int provider;
    @PrefKey("strategy")
    private int strategy;
    @PrefKey("cache_time")
    private int cacheTime;
    @PrefKey("scheme")
    private int scheme;
    @PrefKey("forbidden")
    private int forbidden;
    /**
     * Comma-separated list with no trimming; an empty string means none.
     */
    @PrefKey("error_ips")
    private String errorIps = "";
    @PrefKey("monitor_switch")
    private boolean monitorSwitch;
    @PrefKey("pre_parse_switch")
    private boolean preParseSwitch;
    @PrefKey("ip_guaranteed_enable")
    private boolean ipGuaranteedEnable;
    @PrefKey("allow_http_only")
    private boolean allowHttpOnly;
    @PrefKey("sample_ratio")
    private String sampleRatio = "";
    /**
     * Comma-separated host[:port] lists; isHttps() picks which one getHttpServerIps() reads.
     */
    @PrefKey("http_server_ips")
    private String httpServerIps = "";
    @PrefKey("https_server_ips")
    private String httpsServerIps = "";
    /**
     * Kept in the encrypt group of the preferences.
     */
    @PrefKey(value = "account_id", group = GROUP_ENCRYPT)
    private String accountId = "";
    @PrefKey(value = "secret", group = GROUP_ENCRYPT)
    private String secret = "";
    @PrefKey(value = "token", group = GROUP_ENCRYPT)
    private String token = "";
    /**
     * Milliseconds, since ConfigManager compares it with System.currentTimeMillis() against the
     * expire time.
     */
    @PrefKey("update_time")
    private long updateTime;

    /**
     * Volatile and not stored, and false until success(), so a new or failing config asks for the
     * next server; a refresh runs the fetch on a task while other threads read this.
     */
    private volatile boolean fetched;

    /** The defaults, before the stored config is read. */
    public Config() {
    }

    /**
     * Bound to a context under the given name, so success() can save the fields.
     */
    public Config(Context context, String name) {
        super(context, name);
    }

    public int getProvider() {
        return provider;
    }

    public String getSecret() {
        return secret;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public String[] getErrorIpsOrRegexs() {
        // Example: "a,b" gives ["a", "b"]; spaces are kept and an empty string gives no entries.
        return errorIps.isEmpty() ? new String[0] : errorIps.split(",");
    }

    public List<String> getWhiteList() {
        return strings(whiteList);
    }

    public List<String> getPreParseDomains() {
        // The pre-parse switch gates the list: when it is off, the stored domains are ignored and
        // a new empty list comes back.
        return preParseSwitch ? strings(preParseDomains) : new ArrayList<String>();
    }

    /** The guaranteed IPs of {@code host}, joined by '|': the list holds one object of host to IPs a host. */
    public String getGuaranteedIps(String host) {
        // Scans the objects in order and returns the first that has the host; e.g.
        // [{"a.com":"ip1|ip2"}] gives "ip1|ip2" for a.com, while a missing host or bad JSON gives
        // an empty string.
        try {
            JSONArray array = new JSONArray(guaranteedDomainIps);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null && entry.has(host)) {
                    return entry.optString(host);
                }
            }
        } catch (JSONException e) {
            // no guaranteed IPs
        }
        return "";
    }

    /** The HTTP DNS server IPs the config names, as host[:port]. */
    public List<String> getHttpServerIps() {
        List<String> servers = new ArrayList<>();
        // Items are trimmed and blanks dropped, so " x, ,y" gives [x, y]; order is kept, and it
        // sets the order in which servers are tried.
        for (String server : (isHttps() ? httpsServerIps : httpServerIps).split(",")) {
            if (!server.trim().isEmpty()) {
                servers.add(server.trim());
            }
        }
        return servers;
    }

    public long getCacheTime() {
        // Zero or negative falls back to 600 seconds; the expire time works the same way with
        // 3600.
        return cacheTime > 0 ? cacheTime : DEFAULT_CACHE_TIME;
    }

    public long getExpireTime() {
        return expireTime > 0 ? expireTime : DEFAULT_EXPIRE_TIME;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isHttps() {
        // Only scheme 1 means HTTPS; every other value, 0 included, means HTTP.
        return scheme == 1;
    }

    public boolean isForbidden() {
        return forbidden == 1;
    }

    public boolean isAllowHttpOnly() {
        return allowHttpOnly;
    }

    public boolean isIpGuaranteedEnable() {
        return ipGuaranteedEnable;
    }

    /** Whether the last fetch failed, so the next config server is to be tried. */
    public boolean shouldShiftServer() {
        return !fetched;
    }

    /** A fetch is starting. */
    void fetching() {
        fetched = false;
    }

    /** The fetch got an answer: keep it. */
    public void success() {
        fetched = true;
        // A detached default has no context to save into, so it only flags the success.
        if (mContext != null) {
            apply();
        }
    }

    public Config setBackDomains(String json) {
        backDomains = json;
        return this;
    }

    public Config setWhiteList(String json) {
        whiteList = json;
        return this;
    }

    public Config setPreParseDomains(String json) {
        preParseDomains = json;
        return this;
    }

    public Config setGuaranteedDomainIps(String json) {
        guaranteedDomainIps = json;
        return this;
    }

    public Config setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public Config setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Config setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public Config setProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public Config setStrategy(int strategy) {
        this.strategy = strategy;
        return this;
    }

    public Config setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public Config setScheme(int scheme) {
        this.scheme = scheme;
        return this;
    }

    public Config setForbidden(int forbidden) {
        this.forbidden = forbidden;
        return this;
    }

    public Config setErrorIpsStr(String errorIps) {
        this.errorIps = errorIps;
        return this;
    }

    public Config setMonitorSwitch(boolean monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
        return this;
    }

    public Config setPreParseSwitch(boolean preParseSwitch) {
        this.preParseSwitch = preParseSwitch;
        return this;
    }

    public Config setIpGuaranteedEnable(boolean ipGuaranteedEnable) {
        this.ipGuaranteedEnable = ipGuaranteedEnable;
        return this;
    }

    public Config setAllowHttpOnly(boolean allowHttpOnly) {
        this.allowHttpOnly = allowHttpOnly;
        return this;
    }

    public Config setSampleRatio(String sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    public Config setHttpServerIps(String httpServerIps) {
        this.httpServerIps = httpServerIps;
        return this;
    }

    public Config setHttpsServerIps(String httpsServerIps) {
        this.httpsServerIps = httpsServerIps;
        return this;
    }

    public Config setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public Config setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }

    public Config setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    private static List<String> strings(String json) {
        List<String> list = new ArrayList<>();
        try {
            // A malformed string fails here, before any item is added, so it gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Non-string items such as numbers come back as their text.
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            // an empty list
        }
        return list;
    }
}
