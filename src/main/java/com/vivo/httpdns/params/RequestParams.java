/*
 * Assembles the string key-value parameters that go with DNS-over-HTTP requests. At construction a
 * nested holder gathers device and app facts into mutable key/value entries. That includes a
 * client id kept in shared preferences. The getters later read these entries and copy them into
 * fresh maps. buildParams picks one of four request-specific builders by the config's provider
 * number; three of them add an expiry two hours ahead and, when a secret is configured, a
 * lowercase hex digest over host, secret and expiry. A small writer helper performs every map
 * insertion and drops pairs with empty keys or values, so absent device facts never reach a map.
 */
package com.vivo.httpdns.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DeviceInfo;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.device.PackageInfoHelper;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams implements ParamSource {
    /**
     * Shared starting value for every device entry before the constructor fills it. Entries left
     * unset, such as an empty brand, keep this null and ParamWriter then skips them.
     */
    private static final String NO_VALUE = null;
    /**
     * Read on each call rather than cached: provider, secret, account id, token, https flag and
     * data version all come from it when a map is built.
     */
    private final Config config;
    /**
     * Built once in the constructor, so device facts are gathered a single time per instance and
     * shared by every getter and builder.
     */
    private final DeviceParams deviceParams;

    /**
     * Holds device and app facts as named entries so they can be copied straight into parameter
     * maps. packageName is a public field, while the rest are reached through the static accessors
     * below, each of which takes the holder as its argument.
     */
    public static final class DeviceParams {
        public final ParamEntry packageName;
        private final ParamEntry appVersion;
        private final ParamEntry sdkVersion;
        private final ParamEntry osVersion;
        private final ParamEntry androidVersion;
        private final ParamEntry model;
        private final ParamEntry brand;
        private final ParamEntry serialNumber;
        private final ParamEntry clientId;

        /**
         * Creates every entry with a null value first and only then fills them, so an empty source
         * leaves that entry null rather than missing. The client id step reads packageName,
         * serialNumber, model and appVersion, so it must stay after those are set.
         */
        private DeviceParams(Context context, String appId) {
            this.packageName = new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 95), RequestParams.NO_VALUE);
            this.appVersion = new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 140), RequestParams.NO_VALUE);
            this.sdkVersion = new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 141), RequestParams.NO_VALUE);
            this.osVersion = new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 64), RequestParams.NO_VALUE);
            this.androidVersion = new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 121), RequestParams.NO_VALUE);
            this.model = new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 139), RequestParams.NO_VALUE);
            this.brand = new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 175), RequestParams.NO_VALUE);
            this.serialNumber = new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 185), RequestParams.NO_VALUE);
            this.clientId = new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 13), RequestParams.NO_VALUE);
            this.packageName.setValue(PackageInfoHelper.getPackageOrDefault(context, appId));
            this.appVersion.setValue(PackageInfoHelper.getVersionCode(context));
            // The SDK version is a fixed number, stored as the text 1800.
            this.sdkVersion.setValue(String.valueOf(1800));
            this.osVersion.setValue(DeviceInfo.getOsVersion());
            // Concatenating with an empty string turns a null RELEASE or model into the text null
            // instead of a null value, so these two entries are never dropped by the writer.
            this.androidVersion.setValue("" + Build.VERSION.RELEASE);
            this.model.setValue("" + DeviceInfo.getModel());
            // Brand and serial number are set only when non-empty; otherwise they stay null and
            // are left out of every map built from them.
            String brand = DeviceInfo.getBrand();
            if (!TextUtils.isEmpty(brand)) {
                this.brand.setValue(brand);
            }
            String serialNumber = DeviceInfo.getSerialNumber();
            if (!TextUtils.isEmpty(serialNumber)) {
                this.serialNumber.setValue(serialNumber);
            }
            // The client id is generated once and then kept in shared preferences
            SharedPreferences sharedPreferences = context.getSharedPreferences(CipherStringsKt.decodeString(new byte[]{}, 217), Context.MODE_PRIVATE);
            // An empty stored value, including the empty default returned when the preference is
            // absent, leads to a new id being generated.
            String clientId = sharedPreferences.getString(CipherStringsKt.decodeString(new byte[]{}, 33), "");
            if (TextUtils.isEmpty(clientId)) {
                // A name-based UUID is derived from a random UUID, the nanosecond clock and
                // several device values; a null serial number enters the string as the text null.
                // Because of the random part, two generations on the same device differ in
                // practice.
                clientId = UUID.nameUUIDFromBytes((UUID.randomUUID() + CipherStringsKt.decodeString(new byte[]{}, 191) + System.nanoTime() + CipherStringsKt.decodeString(new byte[]{}, 139) + this.packageName.value + XorStringDecoder.decodeString(new byte[]{}, 182) + this.serialNumber.value + XorStringDecoder.decodeString(new byte[]{}, 154) + this.model.value + CipherStringsKt.decodeString(new byte[]{}, 92) + this.appVersion.value).getBytes()).toString();
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 237), CipherStringsKt.decodeString(new byte[]{}, 42) + clientId);
                }
                // apply writes the preference in the background without blocking, and the id just
                // generated is used right away either way.
                sharedPreferences.edit().putString(CipherStringsKt.decodeString(new byte[]{}, 223), clientId).apply();
            }
            // Whether read or generated, the id lands on the entry that getClientId returns.
            this.clientId.setValue(clientId);
        }

        /**
         * Each accessor returns the live entry, not a copy of its value, so a caller's setValue
         * changes what later maps receive.
         */
        public static ParamEntry getAppVersion(DeviceParams deviceParams) {
            return deviceParams.appVersion;
        }

        public static ParamEntry getSdkVersion(DeviceParams deviceParams) {
            return deviceParams.sdkVersion;
        }

        public static ParamEntry getClientId(DeviceParams deviceParams) {
            return deviceParams.clientId;
        }

        public static ParamEntry getAndroidVersion(DeviceParams deviceParams) {
            return deviceParams.androidVersion;
        }

        public static ParamEntry getOsVersion(DeviceParams deviceParams) {
            return deviceParams.osVersion;
        }

        public static ParamEntry getBrand(DeviceParams deviceParams) {
            return deviceParams.brand;
        }

        public static ParamEntry getModel(DeviceParams deviceParams) {
            return deviceParams.model;
        }

        public static ParamEntry getSerialNumber(DeviceParams deviceParams) {
            return deviceParams.serialNumber;
        }
    }

    /**
     * Mutable key/value pair usable wherever a Map.Entry is expected. The key is fixed at
     * construction, while value is a public field that setValue or any holder may change.
     */
    public static class ParamEntry implements Map.Entry<String, String> {

        public String value;

        private final String key;

        public ParamEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Null-tolerant equality: two nulls match, and a null never matches a non-null.
         */
        private static boolean objectsEqual(Object a, Object b) {
            return a == b || (a != null && a.equals(b));
        }

        /**
         * Matches any Map.Entry with an equal key and value, not only ParamEntry instances.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) obj;
                if (objectsEqual(this.key, entry.getKey()) && objectsEqual(this.value, entry.getValue())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String getKey() {
            return this.key;
        }

        @Override
        public String getValue() {
            return this.value;
        }

        /**
         * Returns the previous value, as Map.Entry requires; for example setValue("b") on a value
         * of "a" returns "a".
         */
        @Override
        public String setValue(String value) {
            String oldValue = this.value;
            this.value = value;
            return oldValue;
        }
    }

    /**
     * Stateless helper whose methods return the writer itself so calls can be chained; callers
     * create a new one wherever needed.
     */
    public static class ParamWriter {

        private ParamWriter() {
        }

        /**
         * Stores prefix + key only when both key and value are non-empty. For example key a, value
         * 1 and prefix p_ store p_a=1, while a null or empty value stores nothing and leaves any
         * existing entry for that key untouched.
         */
        public ParamWriter putWithPrefix(Map<String, String> map, String key, String value, String prefix) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(prefix + key, value);
            }
            return this;
        }

        /**
         * Copies each entry of map2 into map through the empty-value filter; a null map2 adds
         * nothing.
         */
        public ParamWriter putAllToMap(Map<String, String> map, Map<String, String> map2) {
            if (map2 != null) {
                for (Map.Entry<String, String> entry : map2.entrySet()) {
                    putToMap(map, entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Copies string entries into the JSON object, skipping empty values; a null map adds
         * nothing.
         */
        public ParamWriter putAllToJson(JSONObject jSONObject, Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    putEntryToJson(jSONObject, entry);
                }
            }
            return this;
        }

        /**
         * A null map or entry is ignored.
         */
        public ParamWriter putEntryWithPrefix(Map<String, String> map, Map.Entry<String, String> entry, String prefix) {
            if (map != null && entry != null) {
                putWithPrefix(map, entry.getKey(), entry.getValue(), prefix);
            }
            return this;
        }

        public ParamWriter putToMap(Map<String, String> map, String key, String value) {
            return putWithPrefix(map, key, value, "");
        }

        public ParamWriter putEntryToMap(Map<String, String> map, Map.Entry<String, String> entry) {
            return putEntryWithPrefix(map, entry, "");
        }

        public ParamWriter putEntryToJson(JSONObject jSONObject, Map.Entry<String, String> entry) {
            if (entry != null) {
                return putStringToJson(jSONObject, entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * Unlike the int and long variants, empty string values are dropped here before reaching
         * putValueToJson.
         */
        public ParamWriter putStringToJson(JSONObject jSONObject, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                putValueToJson(jSONObject, key, value);
            }
            return this;
        }

        /**
         * Boxing always gives a non-null value, so the pair is written whenever the key is
         * non-empty, zero included.
         */
        public ParamWriter putIntToJson(JSONObject jSONObject, String key, int value) {
            return putValueToJson(jSONObject, key, Integer.valueOf(value));
        }

        public ParamWriter putLongToJson(JSONObject jSONObject, String key, long value) {
            return putValueToJson(jSONObject, key, Long.valueOf(value));
        }

        public ParamWriter putObjectToJson(JSONObject jSONObject, String key, JSONObject value) {
            return putValueToJson(jSONObject, key, value);
        }

        /**
         * Builds a new JSON object with no empty-value filter. A null map yields null rather than
         * an empty object, and a null value is swapped for a fixed replacement text before
         * insertion.
         */
        public JSONObject toJsonObject(Map<String, String> map) {
            if (map == null) {
                return null;
            }
            JSONObject jSONObject = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    value = CipherStringsKt.decodeString(new byte[]{}, 102);
                }
                try {
                    // A JSONException here is logged and only that key is skipped; the loop goes
                    // on with the remaining entries.
                    jSONObject.put(key, value);
                } catch (JSONException e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        String message = XorStringDecoder.decodeString(new byte[]{}, 88) + key;
                        HttpDnsLogger.warn(CipherStringsKt.decodeString(new byte[]{}, 105), message, e);
                    }
                }
            }
            return jSONObject;
        }

        /**
         * Central JSON insertion point: empty keys and null values are skipped, and JSON errors
         * are logged rather than thrown, so callers always get the writer back.
         */
        private ParamWriter putValueToJson(JSONObject jSONObject, String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                try {
                    jSONObject.put(key, value);
                } catch (JSONException e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.debug(XorStringDecoder.decodeString(new byte[]{}, 212), CipherStringsKt.decodeString(new byte[]{}, 185), e);
                    }
                }
            }
            return this;
        }
    }

    /**
     * Device facts are collected here, including the shared-preferences read and possible write
     * for the client id, so construction touches app storage.
     */
    public RequestParams(Context context, String appId, Config config) {
        this.deviceParams = new DeviceParams(context, appId);
        this.config = config;
    }

    @Override
    public String getAppVersion() {
        return DeviceParams.getAppVersion(this.deviceParams).value;
    }

    @Override
    public String getAppKey() {
        // The app key is whatever PackageInfoHelper.getPackageOrDefault returned for the context
        // and app id at construction.
        return this.deviceParams.packageName.value;
    }

    @Override
    public String getSdkVersion() {
        return DeviceParams.getSdkVersion(this.deviceParams).value;
    }

    @Override
    public String getClientId() {
        return DeviceParams.getClientId(this.deviceParams).value;
    }

    /**
     * Parameters for provider 4: account id, host and expiry, plus a signature when a secret is
     * configured. Without a secret the map is still returned, lacking only the signature entry.
     */
    private Map<String, String> buildAccountSignedParams(HttpRequest2 httpRequest2) {
        HashMap<String, String> hashMap = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.putEntryToMap(hashMap, new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 79), this.config.getAccountId()));
        paramWriter.putEntryToMap(hashMap, new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 223), httpRequest2.getHost()));
        // Expiry time: two hours from now, in seconds
        String expires = String.valueOf(System.currentTimeMillis() / 1000L + TimeUnit.HOURS.toSeconds(2L));
        // Worked example: a clock of 1700000000123 ms becomes 1700000000 s after integer division,
        // plus 7200 s, giving 1700007200.
        paramWriter.putEntryToMap(hashMap, new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 124), expires));
        String secret = this.config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 88), XorStringDecoder.decodeString(new byte[]{}, 72));
            }
        } else {
            // The test-environment flag is read once so both test logs in this branch follow the
            // same setting.
            boolean testEnv = HttpDnsLogger.isTestEnv;
            if (testEnv) {
                String message = XorStringDecoder.decodeString(new byte[]{}, 42) + httpRequest2.getHost();
                HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 118), message);
            }
            // The digest input joins host, a separator, the secret, another separator and the same
            // expiry string stored above, so the signed expiry and the sent expiry match. The hex
            // result is lowercased before it is stored.
            String signature = DnsUtils.digestToHex(httpRequest2.getHost() + XorStringDecoder.decodeString(new byte[]{}, 126) + this.config.getSecret()
                    + XorStringDecoder.decodeString(new byte[]{}, 13) + expires).toLowerCase();
            ParamEntry paramEntry = new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 138), signature);
            if (testEnv) {
                String message = CipherStringsKt.decodeString(new byte[]{}, 178) + signature;
                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 176), message);
            }
            paramWriter.putEntryToMap(hashMap, paramEntry);
        }
        return hashMap;
    }

    /**
     * Provider 2 builder: the same steps as the account-signed builder, but without an account id
     * entry and with its own keys and separators.
     */
    private Map<String, String> buildSignedParams(HttpRequest2 httpRequest2) {
        HashMap<String, String> hashMap = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.putEntryToMap(hashMap, new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 109), httpRequest2.getHost()));
        // Expiry time: two hours from now, in seconds
        String expires = String.valueOf(System.currentTimeMillis() / 1000L + TimeUnit.HOURS.toSeconds(2L));
        paramWriter.putEntryToMap(hashMap, new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 140), expires));
        String secret = this.config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 81), XorStringDecoder.decodeString(new byte[]{}, 187));
            }
        } else {
            boolean testEnv = HttpDnsLogger.isTestEnv;
            if (testEnv) {
                String message = XorStringDecoder.decodeString(new byte[]{}, 214) + httpRequest2.getHost();
                HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 244), message);
            }
            String signature = DnsUtils.digestToHex(httpRequest2.getHost() + XorStringDecoder.decodeString(new byte[]{}, 113) + this.config.getSecret()
                    + CipherStringsKt.decodeString(new byte[]{}, 194) + expires).toLowerCase();
            ParamEntry paramEntry = new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 156), signature);
            if (testEnv) {
                String message = CipherStringsKt.decodeString(new byte[]{}, 226) + signature;
                HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 208), message);
            }
            paramWriter.putEntryToMap(hashMap, paramEntry);
        }
        return hashMap;
    }

    /**
     * Provider 3 parameters: host and token only when the config is https, then two fixed pairs in
     * every case. A null or empty token is simply left out by the writer.
     */
    private Map<String, String> buildHttpsTokenParams(HttpRequest2 httpRequest2) throws Exception {
        HashMap<String, String> hashMap = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        if (this.config.isHttps()) {
            paramWriter.putEntryToMap(hashMap, new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 152), httpRequest2.getHost()));
            paramWriter.putEntryToMap(hashMap, new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 105), this.config.getToken()));
        }
        paramWriter.putEntryToMap(hashMap, new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 251), CipherStringsKt.decodeString(new byte[]{}, 215)));
        paramWriter.putEntryToMap(hashMap, new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 52), XorStringDecoder.decodeString(new byte[]{}, 182)));
        return hashMap;
    }

    /**
     * Chooses a builder by provider number: 3 token-based, 4 account-signed, 2 signed and 1
     * extended signed. Any other number returns the empty map created first. Each result is a
     * fresh map, so callers may modify it.
     */
    @Override
    public Map<String, String> buildParams(HttpRequest2 httpRequest2) {
        Map<String, String> map = new HashMap<>();
        if (this.config.getProvider() == 3) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 147), CipherStringsKt.decodeString(new byte[]{}, 0));
            }
            // If the token builder throws, the error is logged and the empty map created above is
            // returned instead.
            try {
                map = buildHttpsTokenParams(httpRequest2);
            } catch (Exception e) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 30), XorStringDecoder.decodeString(new byte[]{}, 224), e);
                }
            }
        } else if (this.config.getProvider() == 4) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 211), XorStringDecoder.decodeString(new byte[]{}, 14));
            }
            map = buildAccountSignedParams(httpRequest2);
        } else if (this.config.getProvider() == 2) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 134), CipherStringsKt.decodeString(new byte[]{}, 46));
            }
            map = buildSignedParams(httpRequest2);
        } else if (this.config.getProvider() == 1) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 163), XorStringDecoder.decodeString(new byte[]{}, 120));
            }
            map = buildExtendedSignedParams(httpRequest2);
        }
        return map;
    }

    /**
     * Adds the pair through the writer, so an empty key or value is ignored; a null map makes this
     * a no-op.
     */
    @Override
    public void putParam(Map<String, String> map, String key, String value) {
        if (map != null) {
            new ParamWriter().putEntryToMap(map, new ParamEntry(key, value));
        }
    }

    /**
     * Provider 1 builder. Request type 0 adds the account id and type 1 adds a fixed pair, so any
     * other type adds neither. The signature uses DnsUtils.digestToHexAlt instead of digestToHex.
     * An http-only request adds another fixed pair, and the package name is added last whenever it
     * is non-empty.
     */
    private Map<String, String> buildExtendedSignedParams(HttpRequest2 httpRequest2) {
        HashMap<String, String> hashMap = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        if (httpRequest2.getRequestType() == 0) {
            paramWriter.putEntryToMap(hashMap, new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 192), this.config.getAccountId()));
        }
        if (httpRequest2.getRequestType() == 1) {
            paramWriter.putEntryToMap(hashMap, new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 125), XorStringDecoder.decodeString(new byte[]{}, 224)));
        }
        paramWriter.putEntryToMap(hashMap, new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 227), httpRequest2.getHost()));
        // Expiry time: two hours from now, in seconds
        String expires = String.valueOf(System.currentTimeMillis() / 1000L + TimeUnit.HOURS.toSeconds(2L));
        paramWriter.putEntryToMap(hashMap, new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 91), expires));
        String secret = this.config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 138), CipherStringsKt.decodeString(new byte[]{}, 57));
            }
        } else {
            boolean testEnv = HttpDnsLogger.isTestEnv;
            if (testEnv) {
                String message = XorStringDecoder.decodeString(new byte[]{}, 216) + httpRequest2.getHost();
                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 237), message);
            }
            String signature = DnsUtils.digestToHexAlt(httpRequest2.getHost() + CipherStringsKt.decodeString(new byte[]{}, 30)
                    + this.config.getSecret() + CipherStringsKt.decodeString(new byte[]{}, 187) + expires).toLowerCase();
            ParamEntry paramEntry = new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 183), signature);
            if (testEnv) {
                String message = XorStringDecoder.decodeString(new byte[]{}, 230) + signature;
                HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 217), message);
            }
            paramWriter.putEntryToMap(hashMap, paramEntry);
        }
        if (httpRequest2.isHttpOnly()) {
            paramWriter.putEntryToMap(hashMap, new ParamEntry(XorStringDecoder.decodeString(new byte[]{}, 168), XorStringDecoder.decodeString(new byte[]{}, 202)));
        }
        paramWriter.putEntryToMap(hashMap, new ParamEntry(CipherStringsKt.decodeString(new byte[]{}, 159), this.deviceParams.packageName.value));
        return hashMap;
    }

    /**
     * Extends a fresh base map with a fixed pair, the config's data version, the client id and
     * another fixed pair; an empty data version is skipped. A key written here overwrites an equal
     * key already in the base map.
     */
    @Override
    public Map<String, String> getCommonParams() {
        Map<String, String> baseParams = getBaseParams();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.putToMap(baseParams, CipherStringsKt.decodeString(new byte[]{}, 43), XorStringDecoder.decodeString(new byte[]{}, 200));
        String dataVersion = this.config.getDataVersion();
        paramWriter.putToMap(baseParams, XorStringDecoder.decodeString(new byte[]{}, 154), dataVersion);
        String clientId = getClientId();
        paramWriter.putToMap(baseParams, XorStringDecoder.decodeString(new byte[]{}, 232), clientId);
        paramWriter.putToMap(baseParams, XorStringDecoder.decodeString(new byte[]{}, 181), XorStringDecoder.decodeString(new byte[]{}, 37));
        return baseParams;
    }

    /**
     * Copies the eight device entries other than the client id into a new map on each call. Null
     * brand or serial entries are dropped, so the map can hold fewer than eight pairs.
     */
    @Override
    public Map<String, String> getBaseParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.putEntryToMap(hashMap, DeviceParams.getAndroidVersion(this.deviceParams));
        paramWriter.putEntryToMap(hashMap, DeviceParams.getAppVersion(this.deviceParams));
        paramWriter.putEntryToMap(hashMap, DeviceParams.getOsVersion(this.deviceParams));
        paramWriter.putEntryToMap(hashMap, DeviceParams.getBrand(this.deviceParams));
        paramWriter.putEntryToMap(hashMap, DeviceParams.getModel(this.deviceParams));
        paramWriter.putEntryToMap(hashMap, this.deviceParams.packageName);
        paramWriter.putEntryToMap(hashMap, DeviceParams.getSdkVersion(this.deviceParams));
        paramWriter.putEntryToMap(hashMap, DeviceParams.getSerialNumber(this.deviceParams));
        return hashMap;
    }
}
