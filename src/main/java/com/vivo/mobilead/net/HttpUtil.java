/*
 * Static helpers for building, signing and filling request URLs. Query strings are parsed into
 * maps by parseQueryString and signed with RequestSigner.sign. The signature is then appended to
 * the URL by appendQueryParam, returned to the caller, or written into the caller's map.
 * fillUrlTemplate substitutes click coordinates, a timestamp, third-party values and ad settings
 * into placeholder tokens of a URL template. The other helpers flatten response headers, read or
 * copy streams, Base64- and URL-encode text, install a default SSL socket factory and turn a map
 * into JSON text. Several helpers print or log an exception and return the input or a default
 * instead of throwing.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdParams2;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public class HttpUtil extends BaseRequest {

    /**
     * Reduces multi-valued headers to their first value each; null or empty input yields an empty
     * map.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> flatHeaders = new HashMap<>();
        if (headers != null && headers.size() != 0) {
            for (Map.Entry<String, List<String>> entry :
                    headers.entrySet()) {
                // Entries with a null key are skipped, such as the status-line entry
                // HttpURLConnection stores under a null key.
                if (entry.getKey() != null) {
                    flatHeaders.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return flatHeaders;
    }

    /**
     * Encodes the default-charset bytes with NO_WRAP, so the result has no line breaks; for
     * example "ab" becomes "YWI=". If anything throws, the error is logged and the original
     * content is returned unchanged.
     */
    public static String base64Encode(String content) {
        String base64str = content;
        try {
            byte[] data = content.getBytes();
            base64str = new String(Base64.encode(data, Base64.NO_WRAP), XorStringDecoder.decodeString(new byte[]{}, 10));
        } catch (Exception e) {
            LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 91), CipherStringsKt.decodeString(new byte[]{}, 97), e);
        }
        return base64str;
    }


    /**
     * Returns the input unchanged, after logging, if URLEncoder throws, so callers always get a
     * string back rather than an exception.
     */
    public static String urlEncode(String url) {
        String encoded = url;
        try {
            encoded = URLEncoder.encode(url, XorStringDecoder.decodeString(new byte[]{}, 144));
        } catch (Exception e) {
            LogUtil.error(CipherStringsKt.decodeString(new byte[]{}, 111), CipherStringsKt.decodeString(new byte[]{}, 188), e);
        }
        return encoded;
    }

    /**
     * Parses the URL's own query with decoding, signs the URL together with those parameters, and
     * returns the URL with the signature appended as one more parameter. The signature covers the
     * parameters as they were before it was added. If signing throws, the unsigned URL is
     * returned.
     */
    public static String fetchUrl(String url) {
        HashMap<String, String> params = parseQueryString(url, true);
        String signature = "";
        try {
            signature = RequestSigner.sign(CipherStringsKt.decodeString(new byte[]{}, 146), url, params);
            LogUtil.debug(CipherStringsKt.decodeString(new byte[]{}, 211), XorStringDecoder.decodeString(new byte[]{}, 52) + signature);
            url = appendQueryParam(url, CipherStringsKt.decodeString(new byte[]{}, 182), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;

    }

    /**
     * Reads one header by a decoded name, splits it into segments, and returns the value of the
     * first segment that splits into exactly two parts whose first part equals a decoded name;
     * otherwise defaultCookieValue is returned.
     */
    public static String getCookieValue(Map<String, String> headersMap, String defaultCookieValue) {
        String cookies = headersMap.get(CipherStringsKt.decodeString(new byte[]{}, 215));
        if (cookies != null) {
            String[] cookiesSplit = cookies.split(CipherStringsKt.decodeString(new byte[]{}, 140));
            // The loop starts at index 1, so the first segment is never examined.
            for (int i = 1; i < cookiesSplit.length; i++) {
                String cookie = cookiesSplit[i].trim();
                String[] cookieNVSplit = cookie.split(XorStringDecoder.decodeString(new byte[]{}, 225));
                if (cookieNVSplit.length == 2 && cookieNVSplit[0].equals(
                        CipherStringsKt.decodeString(new byte[]{}, 121))
                ) {
                    return cookieNVSplit[1];
                }
            }
        }
        return defaultCookieValue;
    }

    /**
     * Reads in 8 KB chunks until read returns -1 and returns everything read; an empty stream
     * yields an empty array. The stream is not closed here, so the caller still owns it.
     */
    public static byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int count;
            while ((count = stream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
        } finally {
            byteArrayOutputStream.flush();
        }
        if (byteArrayOutputStream.toByteArray() != null) {
            return byteArrayOutputStream.toByteArray();
        }
        return new byte[0];
    }

    public static void setDefaultSslFactory(HttpsURLConnection connection) {
        try {
            SSLContext sslContext = SSLContext.getInstance(XorStringDecoder.decodeString(new byte[]{}, 40));
            // Null key managers, trust managers and random source make the context use the
            // platform defaults, so the connection trusts the default trust store under the
            // protocol named by the decoded constant. On any failure, the connection keeps the
            // socket factory it already had.
            sslContext.init(null, null, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    /**
     * Copies until end of input. The finally block flushes and closes output even if a read or
     * write throws, so output is consumed by this call, while input is left open for the caller.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // read 1024 at most each time
        byte[] buffer = new byte[1024];
        try {
            for (int i; (i = input.read(buffer, 0, buffer.length)) != -1; )
                output.write(buffer, 0, i);
        } finally {
            if (output != null) {
                try {
                    // A flush failure is ignored so that the close below still runs.
                    output.flush();
                } catch (Exception ignored) {
                }
                IoUtils.closeQuietly(output);
            }
        }
    }

    /**
     * Parses both the URL's query and extraQuery, each decoded only if its flag is set, and
     * returns just the signature rather than a URL; it returns "" if signing throws.
     */
    public static String postWithParams(String url, boolean decodeUrl, String extraQuery, boolean decodeExtra) {
        HashMap<String, String> params = parseQueryString(url, decodeUrl);
        HashMap<String, String> postParams = parseQueryString(extraQuery, decodeExtra);
        String signature = "";
        try {
            if (params != null && postParams != null) {
                // putAll overwrites existing keys, so on a duplicate name the value from
                // extraQuery wins over the one in the URL.
                params.putAll(postParams);
            }
            signature = RequestSigner.sign(XorStringDecoder.decodeString(new byte[]{}, 179), url, params);
            LogUtil.debug(XorStringDecoder.decodeString(new byte[]{}, 30), CipherStringsKt.decodeString(new byte[]{}, 229) + signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    public static void postAndStore(String url, Map<String, String> params) {
        String signature = "";
        try {
            // Signs with the caller's map as given, then stores the signature in that same map, so
            // params must be mutable. If signing throws, the map is left without a signature
            // entry.
            signature = RequestSigner.sign(CipherStringsKt.decodeString(new byte[]{}, 134), url, params);
            LogUtil.debug(CipherStringsKt.decodeString(new byte[]{}, 170), CipherStringsKt.decodeString(new byte[]{}, 134) + signature);
            params.put(CipherStringsKt.decodeString(new byte[]{}, 205), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String appendQueryParam(String originUrl, String key, String value) {
        // One of two separators is chosen depending on whether originUrl already contains a
        // decoded marker. The value is URL-encoded but the key is inserted as given.
        return originUrl.contains(CipherStringsKt.decodeString(new byte[]{}, 246)) ?
                originUrl + CipherStringsKt.decodeString(new byte[]{}, 92)
                        + key + CipherStringsKt.decodeString(new byte[]{}, 206) + urlEncode(value) :
                originUrl + CipherStringsKt.decodeString(new byte[]{}, 93)
                        + key + CipherStringsKt.decodeString(new byte[]{}, 17) + urlEncode(value);
    }

    /**
     * Every path returns a new mutable map, empty when there is nothing to parse. A string without
     * the first marker is treated entirely as a query string, which lets postWithParams pass a
     * bare extraQuery.
     */
    public static HashMap parseQueryString(String url, boolean doDecode) {
        HashMap<String, String> paramsMap = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return paramsMap;
        }
        String paramsStr = url;
        if (url.contains(XorStringDecoder.decodeString(new byte[]{}, 90))) {
            try {
                // Only the segment at index 1 is kept. If the split yields a single element, the
                // index error is caught and the empty string leads to the early return below.
                paramsStr = url.split(XorStringDecoder.decodeString(new byte[]{}, 140))[1];
            } catch (Exception e) {
                paramsStr = "";
                e.printStackTrace();
            }
        }

        // A query lacking the pair separator is rejected, even one holding a single parameter; the
        // map then stays empty.
        if (TextUtils.isEmpty(paramsStr) || !paramsStr.contains(XorStringDecoder.decodeString(
                new byte[]{}, 191))
        ) {
            LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 106), XorStringDecoder.decodeString(new byte[]{}, 230));
            return paramsMap;
        }
        String[] paramsArr = paramsStr.split(XorStringDecoder.decodeString(new byte[]{}, 150));
        for (String param : paramsArr) {
            // Only the first two parts of each pair are used, and any parts after the second are
            // dropped.
            String[] paramArr = param.split(CipherStringsKt.decodeString(new byte[]{}, 241));
            if (paramArr.length > 1) {
                if (TextUtils.isEmpty(paramArr[1]))
                    paramArr[1] = "";
                String value = paramArr[1];
                if (doDecode) {
                    try {
                        // If decoding throws, the raw value is kept.
                        value = URLDecoder.decode(paramArr[1], XorStringDecoder.decodeString(new byte[]{}, 75));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A later duplicate key overwrites an earlier one.
                paramsMap.put(paramArr[0], value);
            } else if (paramArr.length == 1) {
                // A name with no value maps to the empty string.
                paramsMap.put(paramArr[0], "");
            }
        }
        return paramsMap;

    }

    /**
     * Returns its argument unchanged.
     */
    public static String identity(String text) {
        return text;
    }

    /**
     * Fills placeholder tokens in the template one at a time. Each step tests contains on the
     * current result and then calls String.replace, which replaces every occurrence. Each step
     * works on the output of the previous one, so values inserted earlier are also searched by
     * later steps.
     */
    public static String fillUrlTemplate(String originUrl, long timeStamp, int clickPosX, float
            touchDownX, float touchDownY, float touchUpX, float touchUpY, float realDownX, float realDownY,
                                         float realUpX, float realUpY, AdParams2 adParams, int clickArea,
                                         String thirdUpID, String thirdKey, String vivoUserHash, String negReason,
                                         String requestId) {
        String resultUrl = originUrl;
        // Only when clickArea is 2 are the area, third-party ID and key, user hash and
        // negative-reason tokens substituted; for any other area those tokens stay in the URL.
        if (2 == clickArea) {
            if (originUrl.contains(CipherStringsKt.decodeString(new byte[]{}, 104))) {
                String area = urlEncode(String.valueOf(clickArea));
                resultUrl = originUrl.replace(CipherStringsKt.decodeString(new byte[]{}, 90), area);
            }
            if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 233))) {
                String tUId = urlEncode(thirdUpID);
                resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 228), tUId);
            }
            if (resultUrl.contains(CipherStringsKt.decodeString(new byte[]{}, 93))) {
                String tKey = urlEncode(thirdKey);
                resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 229), tKey);
            }
            if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 45))) {
                String user = urlEncode(vivoUserHash);
                resultUrl = resultUrl.replace(CipherStringsKt.decodeString(new byte[]{}, 193), user);
            }
            if (resultUrl.contains(CipherStringsKt.decodeString(new byte[]{}, 21))) {
                String reason = urlEncode(negReason);
                resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 19), reason);
            }
        }

        if (resultUrl.contains(CipherStringsKt.decodeString(new byte[]{}, 237))) {
            // The timestamp and click position are URL-encoded, but the float coordinates below
            // are inserted through String.valueOf without encoding; for example 12.5f becomes
            // "12.5".
            String time = urlEncode(String.valueOf(timeStamp));
            resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 133), time);
        }
        if (resultUrl.contains(CipherStringsKt.decodeString(new byte[]{}, 104))) {
            String x = urlEncode(String.valueOf(clickPosX));
            resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 73), x);
        }
        if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 246))) {
            String x = String.valueOf(touchUpX);
            resultUrl = resultUrl.replace(CipherStringsKt.decodeString(new byte[]{}, 53), x);
        }
        if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 29))) {
            String y = String.valueOf(touchUpY);
            resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 18), y);
        }
        if (resultUrl.contains(CipherStringsKt.decodeString(new byte[]{}, 30))) {
            String x = String.valueOf(touchDownX);
            resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 134), x);
        }
        if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 253))) {
            String y = String.valueOf(touchDownY);
            resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 104), y);
        }
        if (resultUrl.contains(CipherStringsKt.decodeString(new byte[]{}, 166))) {
            String x = String.valueOf(realDownX);
            resultUrl = resultUrl.replace(CipherStringsKt.decodeString(new byte[]{}, 56), x);
        }
        if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 8))) {
            String y = String.valueOf(realDownY);
            resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 44), y);
        }
        if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 178))) {
            String x = String.valueOf(realUpX);
            resultUrl = resultUrl.replace(XorStringDecoder.decodeString(new byte[]{}, 140), x);
        }
        if (resultUrl.contains(CipherStringsKt.decodeString(new byte[]{}, 199))) {
            String y = String.valueOf(realUpY);
            resultUrl = resultUrl.replace(CipherStringsKt.decodeString(new byte[]{}, 199), y);
        }

        if (null != adParams) {
            if (resultUrl.contains(XorStringDecoder.decodeString(
                    new byte[]{}, 10))) {
                // The boolean is inserted as "true" or "false".
                String isForbidAutoDown = Boolean.toString(adParams.isForbidAutoDown());
                resultUrl = resultUrl.replace(CipherStringsKt.decodeString(
                        new byte[]{}, 103), isForbidAutoDown);
            }
            if (resultUrl.contains(CipherStringsKt.decodeString(
                    new byte[]{}, 146))) {
                String downloadDailyLimit = String.valueOf(adParams.getDownloadDailyLimit());
                resultUrl = resultUrl.replace(CipherStringsKt.decodeString(
                        new byte[]{}, 174), downloadDailyLimit);
            }
            if (resultUrl.contains(CipherStringsKt.decodeString(
                    new byte[]{}, 6))) {
                String appPermission = String.valueOf(adParams.getAppPermission());
                resultUrl = resultUrl.replace(XorStringDecoder.decodeString(
                        new byte[]{}, 178), appPermission);
            }
            if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 136))) {
                // String.valueOf turns a null URL into the text "null" rather than skipping the
                // token.
                String functionInfoUrl = String.valueOf(adParams.getFunctionInfoUrl());
                resultUrl = resultUrl.replace(CipherStringsKt.decodeString(
                        new byte[]{}, 240), functionInfoUrl);
            }
            if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 119))) {
                String appInfoUrl = String.valueOf(adParams.getAppInfoUrl());
                resultUrl = resultUrl.replace(XorStringDecoder.decodeString(
                        new byte[]{}, 189), appInfoUrl);
            }
        } else {
            // Without adParams, only the forbid-auto-download token is filled, always with
            // "false"; the other ad tokens stay in the URL.
            if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 127))) {
                String isForbidAutoDown = Boolean.toString(false);
                resultUrl = resultUrl.replace(CipherStringsKt.decodeString(
                        new byte[]{}, 116), isForbidAutoDown);
            }
        }

        // An empty or null requestId leaves its token in place.
        if (resultUrl.contains(XorStringDecoder.decodeString(new byte[]{}, 147)) &&
                !TextUtils.isEmpty(requestId)) {
            resultUrl = resultUrl.replace(XorStringDecoder.decodeString(
                    new byte[]{}, 192), requestId);
        }
        return resultUrl;

    }


    /**
     * Null or empty maps give "", not "{}". Entries with an empty key or value are skipped; for
     * example {a=1, b=""} becomes {"a":"1"}.
     */
    public static String toJsonString(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        if (null == map || map.size() == 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                    try {
                        json.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failing put returns "" instead of a partly built object.
                        return "";
                    }
            }
        } catch (Exception e) {
        }
        return json.toString();
    }

}
