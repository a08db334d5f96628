/*
 * Builds a POST request for the ad service and turns its reply into an object. The constructor
 * fills the parameter map with device info; getUrl then builds the URL once, caches it, and
 * changes that same map along the way. For request type 1, every parameter goes into the URL,
 * encrypted when possible. For other types, a fixed set of keys is encrypted into the map, and the
 * plain copies are removed when that works. parse reads the response body as JSON and hands it to
 * the supplied parser.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReportManager;
import com.vivo.mobilead.parse.ObjectParser;
import com.vivo.mobilead.util.CipherManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密请求
 */
public class EncryptedPostRequest extends ApiRequest {

    /**
     * Public and changed in place by getUrl (encrypted entries added, plain keys removed), so its
     * contents depend on whether getUrl has already run.
     */
    public HashMap<String, String> params;
    private ObjectParser parser;
    /**
     * Null or empty means not built yet; TextUtils.isEmpty also treats a built empty string as
     * unbuilt, so such a URL would be rebuilt on every call.
     */
    private String cachedUrl;

    /**
     * @param requestType 类型
     * @param url         url
     * @param params      参数
     * @param config      配置
     * @param parser      解析器
     */
    public EncryptedPostRequest(int requestType, String url, HashMap<String, String> params,
                                RequestConfig config, ObjectParser parser) {
        super(requestType, url, config);
        this.params = params;
        this.parser = parser;
        // Marked running from the start, so the isRunning checks in getUrl take the encryption
        // path unless this state is changed before getUrl runs.
        setRunning(true);
        // A null map is replaced by an empty one, so fillDeviceInfo and the later putAll and
        // remove calls always have a map to work on.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        RequestParams.fillDeviceInfo(this.params);
    }

    @Override
    public Object parse(HttpResponse response) throws RequestException {
        try {
            // If reading the stream throws IOException, the trace is printed and parsing goes on
            // with empty data instead of stopping here.
            byte[] responseData = new byte[0];
            try {
                responseData = HttpUtil.readStream(response.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The charset name comes from a header lookup; a name the platform does not support
            // throws UnsupportedEncodingException, which is logged below and ends in the 402121
            // error.
            String responseText = new String(responseData, HttpUtil.getCookieValue(response.headers,
                    XorStringDecoder.decodeString(new byte[]{}, 118)));
            String decode;
            JSONObject data;
            // JSON syntax errors map to code 402120; any other failure in this step maps to
            // 402121.
            try {
                decode = HttpUtil.identity(responseText);
                data = new JSONObject(decode);
                LogUtil.debug(XorStringDecoder.decodeString(new byte[]{}, 243),
                        CipherStringsKt.decodeString(new byte[]{}, 164) + decode);
            } catch (JSONException e) {
                LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 154),
                        CipherStringsKt.decodeString(new byte[]{}, 226), e);
                throw new RequestException(402120,
                        XorStringDecoder.decodeString(new byte[]{}, 7));
            } catch (Exception e) {
                LogUtil.error(CipherStringsKt.decodeString(new byte[]{}, 44),
                        XorStringDecoder.decodeString(new byte[]{}, 207), e);
                throw new RequestException(402121,
                        XorStringDecoder.decodeString(new byte[]{}, 38));
            }
            // A null parser gives a null result instead of an error; a JSONException from the
            // parser falls to the outer handler and then to the throw at the end.
            return parser != null ? parser.parse(data) : null;
        } catch (JSONException e) {
            LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 172),
                    XorStringDecoder.decodeString(new byte[]{}, 152), e);
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 164),
                    XorStringDecoder.decodeString(new byte[]{}, 216), e);
        }
        // Reached only after one of the outer catches has logged its error.
        throw new RequestException(402121,
                CipherStringsKt.decodeString(new byte[]{}, 230));
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the live map, so callers see the changes made by getUrl.
        return params;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(cachedUrl)) {
            CipherManager cipherManager = CipherManager.getInstance();
            String url = super.getUrl();
            String attachParams = "";
            String attachKeyArray = "";
            // Stays true unless encryption throws; it decides the branch taken below and is
            // finally passed to setDone.
            boolean canRequestWithToken = true;

            // 参数都放到 url 尾部
            if (getRequestType() == 1) {
                attachParams = RequestParams.appendParams(url, params);
                if (isRunning()) {
                    try {
                        // A new key is generated each time the URL is built.
                        final byte[] key = cipherManager.generateKey();
                        attachKeyArray = cipherManager.encrypt(attachParams, key);
                    } catch (Throwable e) {
                        canRequestWithToken = false;
                        VOpenLog.w(XorStringDecoder.decodeString(new byte[]{}, 80),
                                CipherStringsKt.decodeString(new byte[]{}, 198)
                                        + e.getMessage());
                    }
                }
                final String data;
                // When encryption worked, the encrypted string is appended under one parameter
                // name; otherwise the plain parameter string is used with the other flag settings.
                if (isRunning() && canRequestWithToken) {
                    data = HttpUtil.postWithParams(attachParams, false, attachKeyArray, false);
                    attachParams = HttpUtil.appendQueryParam(attachKeyArray,
                            CipherStringsKt.decodeString(new byte[]{}, 243),
                            data);
                } else {
                    data = HttpUtil.postWithParams(attachParams, true, "", false);
                    attachParams =
                            HttpUtil.appendQueryParam(attachParams,
                                    CipherStringsKt.decodeString(new byte[]{}, 210), data);
                }
                LogUtil.debug(XorStringDecoder.decodeString(new byte[]{}, 67),
                        CipherStringsKt.decodeString(new byte[]{}, 155) + attachParams);
                cachedUrl = attachParams;

            } else {
                // For other types the URL itself is unchanged; only the map is altered.
                cachedUrl = url;

                // 其它请求方式，加密部分参数后放入参数表
                if (this.isRunning()) {
                    try {
                        byte[] key = cipherManager.generateKey();
                        // Only the keys from getKeys are encrypted; any entries in the result
                        // replace entries with the same key in params.
                        Map<String, String> filteredParams =
                                RequestParams.filterParams(params, RequestParams.getKeys());
                        Map<String, String> afterEncrypt =
                                cipherManager.encrypt(filteredParams, key);
                        if (afterEncrypt != null && afterEncrypt.size() > 0) {
                            params.putAll(afterEncrypt);
                        }
                    } catch (Throwable e) {
                        canRequestWithToken = false;
                        String appId = "";
                        String requestId = "";
                        String positionId = "";
                        // The constructor guarantees a map, but the field is public and could have
                        // been set to null since then.
                        if (params != null) {
                            appId = params.get(XorStringDecoder.decodeString(new byte[]{}, 179));
                            requestId = params.get(XorStringDecoder.decodeString(new byte[]{}, 124));
                            positionId =
                                    params.get(XorStringDecoder.decodeString(new byte[]{}, 177));
                        }
                        ErrorReportManager.getInstance().reportException(e, true, appId, requestId,
                                positionId);

                        final String msg = CipherStringsKt.decodeString(new byte[]{}, 217)
                                + e.getMessage();
                        VOpenLog.w(CipherStringsKt.decodeString(new byte[]{}, 226), msg);
                    }
                }
                // Receives the map while it still holds the plain values of the encrypted keys.
                HttpUtil.postAndStore(cachedUrl, params);
                // The plain keys are dropped only after encryption succeeded, so when it fails the
                // unencrypted values stay in the map.
                if (this.isRunning() && canRequestWithToken) {
                    String[] keys = RequestParams.getKeys();
                    // 加密成功后移除这些参数
                    for (final String key : keys) {
                        params.remove(key);
                    }
                }
            }

            // Records whether encryption succeeded; if the request was not running, no encryption
            // was tried and this stays true.
            this.setDone(canRequestWithToken);
        }
        return cachedUrl;
    }

}
