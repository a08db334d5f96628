/*
 * Builds the parameter map for one ad-list request in the constructor and, when run as a Callable,
 * sends it and returns the parsed ad models. The constructor fills the map from its arguments,
 * config values, client info and context/device data. It then wraps the map in an
 * EncryptedPostRequest whose AdListParser gets the same adTypeCode and subType. call() runs that
 * request through HttpRequestTask, reports the outcome to the optional callback, and returns the
 * list or null. The request is built once, so repeated call() runs send the same parameters.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.device.VivoDeviceInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ContextInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ContextInfoManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parse.AdListParser;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ClientInfo;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.VivoParamProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class AdListTask implements Callable<List<AdModel>> {

    /**
     * Built only in the constructor and read by call(); it carries the whole parameter map and the
     * parser.
     */
    private EncryptedPostRequest httpRequest;

    private AdListCallback callback;

    /**
     * Type name from AdTypeUtil for adTypeCode; only passed on to HttpRequestTask, together with
     * appId and sessionId.
     */
    private String adType;

    private String appId;
    private String sessionId;

    public AdListTask(String appId, String extraInfo, int adTypeCode, int adCount, int requestMode, int modeValue, int adSlot, String sessionId, Map<String, String> extraParams, HashMap<String, String> jsonParams, AdListCallback adListCallback, int subType, int materialType, String sourceId, String extraTag, int featureFlag, int channel) {
        this.callback = adListCallback;
        this.sessionId = sessionId;
        this.appId = appId;
        this.adType = AdTypeUtil.getAdTypeName(adTypeCode);
        HashMap<String, String> params = new HashMap<>();
        params.put(CipherStringsKt.decodeString(new byte[]{}, 48), appId);
        params.put(CipherStringsKt.decodeString(new byte[]{}, 118), sourceId);
        // extraParams is applied after appId and sourceId, so an entry with the same key replaces
        // them. Every later put in turn replaces a same-keyed extraParams entry.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        String value;
        // -1 means no material type, and the key is then left out entirely.
        if (materialType != -1) {
            value = String.valueOf(materialType);
            params.put(CipherStringsKt.decodeString(new byte[]{}, 54), value);
        }
        if (!TextUtils.isEmpty(extraTag)) {
            params.put(CipherStringsKt.decodeString(new byte[]{}, 76), extraTag);
        }
        // A featureFlag of 0 is not sent.
        if (featureFlag != 0) {
            value = String.valueOf(featureFlag);
            params.put(XorStringDecoder.decodeString(new byte[]{}, 203), value);
        }
        value = String.valueOf(channel);
        params.put(CipherStringsKt.decodeString(new byte[]{}, 5), value);
        String extra = TextUtils.isEmpty(extraInfo) ? "" : extraInfo;
        // Exactly one branch runs. Code 2 adds a config int (default 1) plus a fixed value, 4 adds
        // adCount, and 5 adds subType. Any other code adds AdTypeUtil.getDefaultParam(). For
        // example, adTypeCode 4 with adCount 3 puts "3", while adCount is ignored for every other
        // type.
        if (adTypeCode != 2) {
            if (adTypeCode != 4) {
                if (adTypeCode != 5) {
                    params.put(XorStringDecoder.decodeString(new byte[]{}, 240), String.valueOf(AdTypeUtil.getDefaultParam()));
                } else {
                    value = String.valueOf(subType);
                    params.put(XorStringDecoder.decodeString(new byte[]{}, 178), value);
                }
            } else {
                value = String.valueOf(adCount);
                params.put(XorStringDecoder.decodeString(new byte[]{}, 181), value);
            }
        } else {
            params.put(XorStringDecoder.decodeString(new byte[]{}, 255), String.valueOf(ConfigManager.getInstance().getInt(CipherStringsKt.decodeString(new byte[]{}, 232), 1)));
            params.put(XorStringDecoder.decodeString(new byte[]{}, 34), XorStringDecoder.decodeString(new byte[]{}, 231));
        }
        value = String.valueOf(requestMode);
        params.put(CipherStringsKt.decodeString(new byte[]{}, 145), value);
        params.put(XorStringDecoder.decodeString(new byte[]{}, 185), extra);
        // jsonParams is serialized to JSON and then Base64-encoded; the entry is skipped when
        // serialization yields an empty string.
        value = HttpUtil.toJsonString(jsonParams);
        if (!TextUtils.isEmpty(value)) {
            value = HttpUtil.base64Encode(value);
            params.put(CipherStringsKt.decodeString(new byte[]{}, 254), value);
        }
        String userAgent = ClientInfo.getInstance().getUserAgent();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 252), userAgent);
        // This extra parameter is added only when the isVivoPhone() check and the client's enable
        // flag both hold.
        if (SystemUtils.isVivoPhone() && ClientInfo.getInstance().isVivoParamEnabled()) {
            params.put(XorStringDecoder.decodeString(new byte[]{}, 44), VivoParamProvider.getInstance().getParam(adTypeCode));
        }
        // With no context, the width, height and device-info entries are all omitted.
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            ContextInfo contextInfo = ContextInfoManager.getInstance().getInfo(context);
            if (contextInfo != null) {
                int width = contextInfo.getWidth();
                int height = contextInfo.getHeight();
                params.put(XorStringDecoder.decodeString(new byte[]{}, 138), String.valueOf(width));
                params.put(XorStringDecoder.decodeString(new byte[]{}, 214), String.valueOf(height));
            }
            if (SystemUtils.isVivoPhone()) {
                params.put(CipherStringsKt.decodeString(new byte[]{}, 98), VivoDeviceInfo.getInfo(context));
            }
        }
        // modeValue is sent only for requestMode 2 with adTypeCode 5; in every other combination
        // it is ignored.
        if (2 == requestMode && 5 == adTypeCode) {
            params.put(CipherStringsKt.decodeString(new byte[]{}, 10), String.valueOf(modeValue));
        }
        params.put(CipherStringsKt.decodeString(new byte[]{}, 12), String.valueOf(adSlot));
        // Request type 2 posts to Constants.AD_URL. The parser shares adTypeCode and subType with
        // this map, so responses are parsed for the same ad type that was requested.
        this.httpRequest = new EncryptedPostRequest(2, Constants.AD_URL, params, null, new AdListParser(adTypeCode, subType));
    }

    @Override
    public List<AdModel> call() throws Exception {
        List<AdModel> adModels;
        HttpRequestTask httpRequestTask = new HttpRequestTask(this.httpRequest, true, this.adType, SystemUtil.getSystemInfo(), this.sessionId, this.appId);
        try {
            // The execute() result is cast unchecked to a List; if the parser returns another
            // type, this fails at runtime.
            adModels = (List) httpRequestTask.execute();
            AdListCallback callback = this.callback;
            if (callback != null) {
                callback.onSuccess(adModels);
            }
            return adModels;
        } catch (RequestException e) {
            AdListCallback callback = this.callback;
            if (callback != null) {
                callback.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
            return null;
        }
    }
}
