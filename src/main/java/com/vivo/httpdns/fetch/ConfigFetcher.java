/*
 * Fetches the DNS configuration from the server over HTTP and copies the JSON reply into the
 * shared Config object. intercept builds an HttpClient from the chain context's request, config,
 * socket factory and hostname verifier, then runs it. Any transport failure, error result or
 * non-success status returns the config unchanged. A parseable non-empty body is handed to
 * ConfigUpdateTask, which checks the response code, reads only the first entry of the data array,
 * and writes lists, switches, timing values, server IPs and decrypted account credentials into the
 * config before marking it successful.
 */
package com.vivo.httpdns.fetch;

import android.text.TextUtils;

import com.vivo.httpdns.dispatch.Dispatcher;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.AesCipher;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.http.DnsLookupResult;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.service.BaseTask;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.crypto.strings.XorStringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息拉取器
 */
public class ConfigFetcher extends Interceptor<Config> {


    /**
     * The interceptor's name is decoded at construction and handed to Interceptor.
     */
    public ConfigFetcher() {
        super(XorStringDecoder.decode(new byte[] {}, 12));
    }


    @Override
    public Config intercept(Dispatcher.Chain<Config> chain) throws IOException {

        // Every input comes from the chain context; the request is cast to DnsHttpRequest, so a
        // different request type fails here with ClassCastException.
        Config config = chain.context().getConfig();
        DnsHttpRequest httpRequest = (DnsHttpRequest) chain.context().getRequest();
        SSLSocketFactory sslSocketFactory = chain.context().getSslSocketFactory();
        HostnameVerifier hostnameVerifier = chain.context().getHostnameVerifier();

        HttpClient httpClient = new HttpClient(httpRequest, config, sslSocketFactory, hostnameVerifier);

        DnsLookupResult result = null;

        // A thrown HttpException and an exception stored in the result are handled alike: they are
        // logged and the caller gets the same config back with nothing changed.
        try {
            result = httpClient.execute();
        } catch (HttpException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                String log = XorStringDecoder.decode(new byte[] {}, 94)
                        + e;
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[] {}, 169), log);
            }
            return config;
        }

        // Three outcomes are possible: a stored exception, a successful status that falls through
        // to parsing, or any other status, which logs the code and returns early.
        if (result.hasException()) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpException e = result.exception;
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[] {}, 111),
                        XorStringDecoder.decode(new byte[] {}, 94), e);
            }
            return config;
        } else if (result.isSuccessful()) {
            if (HttpDnsLogger.selfLogEnabled) {
                String log = XorStringDecoder.decode(new byte[] {}, 200) + result.body;
                HttpDnsLogger.info(XorStringDecoder.decode(new byte[] {}, 164), log);
            }
        } else {
            if (HttpDnsLogger.selfLogEnabled) {
                String log = XorStringDecoder.decode(new byte[] {}, 57) + result.code;
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[] {}, 193), log);
            }
            return config;
        }

        JSONObject jsonObject = null;

        // An empty body skips parsing, so jsonObject stays null and no update runs.
        if (result.isSuccessful() && !TextUtils.isEmpty(result.body)) {
            try {
                jsonObject = new JSONObject(result.body);
            } catch (JSONException e) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(XorStringDecoder.decode(new byte[] {}, 229),
                            XorStringDecoder.decode(new byte[] {}, 45), e);
                }
            }
        }

        if (jsonObject != null) {
            // The task is started by calling its run() here, and config is returned after that
            // call, whatever the task changed.
            new ConfigUpdateTask(jsonObject, config).run();
        }
        return config;
    }


    /**
     * 更新DNS配置信息的Task
     */
    public static class ConfigUpdateTask extends BaseTask {

        /**
         * The parsed reply and the config it writes into; both are fixed when the task is created.
         */
        public final JSONObject data;
        public final Config config;

        /**
         * Besides CODE_OK, this is the only response code value that execute goes on to apply.
         */
        private static final int TIMEOUT_MS_DEFAULT = 1000 * 30;

        private static final int CODE_OK = 0;

        /**
         * A switch is on only when its field equals 1; a missing field reads as 0 through optInt,
         * so it turns the switch off.
         */
        private static final int FLAG_ENABLED = 1;


        public ConfigUpdateTask(JSONObject data, Config config) {
            super(XorStringDecoder.decode(new byte[] {}, 209));

            this.data = data;
            this.config = config;
        }

        @Override
        public void execute() {

            // Null or empty data returns without calling config.success(), unlike the empty-list
            // paths below.
            if (this.data == null || this.data.length() <= 0) {
                return;
            }

            int code = this.data.optInt(XorStringDecoder.decode(new byte[] {}, 124));
            // Any other code is logged and the update stops without calling config.success().
            if (code != CODE_OK && code != TIMEOUT_MS_DEFAULT) {
                if (HttpDnsLogger.selfLogEnabled) {
                    String log = XorStringDecoder.decode(new byte[] {}, 48) + code;
                    HttpDnsLogger.error(XorStringDecoder.decode(new byte[] {}, 129), log);
                }
                return;
            }

            String dataVersion = this.data.optString(XorStringDecoder.decode(new byte[] {}, 206));

            JSONArray jsonArray = this.data.optJSONArray(XorStringDecoder.decode(new byte[] {}, 56));
            // A missing or empty array still counts as a successful fetch: success() is called but
            // no field is changed.
            if (jsonArray == null || jsonArray.length() == 0) {
                if (HttpDnsLogger.selfLogEnabled) {
                    String log = XorStringDecoder.decode(new byte[] {}, 58) + code;
                    HttpDnsLogger.error(XorStringDecoder.decode(new byte[] {}, 1), log);
                }
                config.success();
                return;
            }

            //只取第一条数据
            JSONObject configJsonObj = jsonArray.optJSONObject(0);
            if (configJsonObj == null) {
                if (HttpDnsLogger.selfLogEnabled) {
                    String log = XorStringDecoder.decode(new byte[] {}, 51) + code;
                    HttpDnsLogger.error(XorStringDecoder.decode(new byte[] {}, 137), log);
                }
                config.success();
                return;
            }

            // Each list is stored as its JSON text; an absent array leaves the earlier value in
            // config untouched.
            JSONArray backDomains = configJsonObj.optJSONArray(XorStringDecoder.decode(new byte[] {}, 107));
            if (backDomains != null) {
                config.setBackDomains(backDomains.toString());
            }

            JSONArray whiteList = configJsonObj.optJSONArray(XorStringDecoder.decode(new byte[] {}, 156));
            if (whiteList != null) {
                config.setWhiteList(whiteList.toString());
            }

            JSONArray preparseList = configJsonObj.optJSONArray(XorStringDecoder.decode(new byte[] {}, 156));
            if (preparseList != null) {
                config.setPreParseDomains(preparseList.toString());
            }

            JSONArray guaranteedDomainIps = configJsonObj.optJSONArray(XorStringDecoder.decode(new byte[] {}, 84));
            if (guaranteedDomainIps != null) {
                config.setGuaranteedDomainIps(guaranteedDomainIps.toString());
            }

            // This bound drives the random jitter below and is also logged.
            int delayTimeMax = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 2));

            boolean isSelfLogEnable = HttpDnsLogger.selfLogEnabled;

            if (isSelfLogEnable) {
                String log = XorStringDecoder.decode(new byte[] {}, 63) + delayTimeMax;
                HttpDnsLogger.info(XorStringDecoder.decode(new byte[] {}, 44), log);
            }

            int expire = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 30));
            double random = Math.random();
            // 在 [-delayTimeMax, delayTimeMax] 内随机取值
            int tmpDelayTime = (int) ((delayTimeMax + delayTimeMax + 1) * random - delayTimeMax);
            // The stored delay is the size of the offset, so −5 becomes 5, while expire receives
            // the signed value.
            int delayTime = Math.abs(tmpDelayTime);

            if (isSelfLogEnable) {
                String log = XorStringDecoder.decode(new byte[] {}, 192) + delayTime;
                HttpDnsLogger.info(XorStringDecoder.decode(new byte[] {}, 114), log);
            }

            // The offset is added only when expire exceeds the bound, so expire cannot go negative
            // from it. For example, 300 with −5 becomes 295, while an expire of 8 with bound 10
            // stays 8.
            if (expire > delayTimeMax)
                expire = expire + tmpDelayTime;

            int provider = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 2));
            int strategy = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 41));
            int cacheTime = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 44));
            int scheme = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 87));
            int forbidden = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 224));
            int monitorSwitch = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 48));
            int preParseSwitch = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 222));
            int guaranteedEnable = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 146));
            int allowHttpOnly = configJsonObj.optInt(XorStringDecoder.decode(new byte[] {}, 99));
            String sampleRatio = configJsonObj.optString(XorStringDecoder.decode(new byte[] {}, 203));
            String dnsErrorIps = configJsonObj.optString(XorStringDecoder.decode(new byte[] {}, 110));

            // The setters return the Config, so all scalar fields are written in one chain;
            // switches are turned into booleans by comparing with FLAG_ENABLED.
            config.setDataVersion(dataVersion)
                    .setDelayTime(delayTime)
                    .setExpireTime(expire)
                    .setProvider(provider)
                    .setStrategy(strategy)
                    .setCacheTime(cacheTime)
                    .setScheme(scheme)
                    .setForbidden(forbidden)
                    .setErrorIpsStr(dnsErrorIps)
                    .setMonitorSwitch(monitorSwitch == FLAG_ENABLED)
                    .setPreParseSwitch(preParseSwitch == FLAG_ENABLED)
                    .setIpGuaranteedEnable(guaranteedEnable == FLAG_ENABLED)
                    .setAllowHttpOnly(allowHttpOnly == FLAG_ENABLED)
                    .setSampleRatio(sampleRatio);

            JSONObject secret = configJsonObj.optJSONObject(XorStringDecoder.decode(new byte[] {}, 217));
            // Without this object, the server IP lists and credentials keep their previous values.
            if (secret != null) {
                String accId = secret.optString(XorStringDecoder.decode(new byte[] {}, 56));
                String accSecret = secret.optString(XorStringDecoder.decode(new byte[] {}, 59));
                String accToken = secret.optString(XorStringDecoder.decode(new byte[] {}, 100));

                if (isSelfLogEnable) {
                    // 密钥与令牌不写入日志
                    String log = XorStringDecoder.decode(new byte[] {}, 16)
                            + accId + XorStringDecoder.decode(new byte[] {}, 198) + "***"
                            + XorStringDecoder.decode(new byte[] {}, 11) + "***";
                    HttpDnsLogger.info(XorStringDecoder.decode(new byte[] {}, 130), log);
                }
                // Both IP strings are trimmed and stored before decryption is attempted, so they
                // are kept even if decryption fails.
                String httpServerIps = secret.optString(XorStringDecoder.decode(new byte[] {}, 60));
                String httpsServerIps = secret.optString(XorStringDecoder.decode(new byte[] {}, 211));
                config.setHttpServerIps(DnsUtils.trimToEmpty(httpServerIps))
                        .setHttpsServerIps(DnsUtils.trimToEmpty(httpsServerIps));

                try {
                    // Each value is decrypted just before its setter is called, so a failure part
                    // way leaves partial state. For example, if decrypting the secret throws, the
                    // account id is already stored while the secret and token keep their old
                    // values.
                    config.setAccountId(AesCipher.decrypt(accId, XorStringDecoder.decode(new byte[] {}, 175), XorStringDecoder.decode(new byte[] {}, 51)))
                            .setSecret(AesCipher.decrypt(accSecret, XorStringDecoder.decode(new byte[] {}, 78), XorStringDecoder.decode(new byte[] {}, 0)))
                            .setToken(AesCipher.decrypt(accToken, XorStringDecoder.decode(new byte[] {}, 80), XorStringDecoder.decode(new byte[] {}, 126)));
                } catch (Exception e) {
                    // The decryption failure is only printed; the update goes on and the config is
                    // still marked successful.
                    e.printStackTrace();
                }
            }

            // The update time is set before success() so that it is already present when the
            // config is marked successful.
            config.setUpdateTime(System.currentTimeMillis());

            config.success();

            if (isSelfLogEnable) {
                HttpDnsLogger.info(XorStringDecoder.decode(new byte[] {}, 104),
                        XorStringDecoder.decode(new byte[] {}, 180));
            }
        }
    }
}
