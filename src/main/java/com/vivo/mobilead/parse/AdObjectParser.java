/*
 * Parses a single-ad response: it logs the raw payload and the result fields, and on result code 1
 * hands the nested data object to AdModelFactory to build an AdInfo, while any other code becomes
 * a RequestException. Unlike the list parser, a null response returns null instead of throwing,
 * though when reached through ObjectParser.parse a null never arrives here.
 */
package com.vivo.mobilead.parse;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelFactory;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.i.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Object类型数据解析
 */
public class AdObjectParser extends ObjectParser {

    @Override
    public Object parseResponse(JSONObject data) throws RequestException, JSONException {
        // Remains null when data is null, and that null is what the caller receives.
        AdInfo adInfo = null;
        if (data != null) {
            LogUtil.debug(CipherStringsKt.decodeString(new byte[]{}, 17),
                    CipherStringsKt.decodeString(new byte[]{}, 68) + data);
            int result = JsonParserUtil.getInt(CipherStringsKt.decodeString(new byte[]{}, 79), data);
            String desc = JsonParserUtil.getString(XorStringDecoder.decodeString(new byte[]{}, 22), data);
            LogUtil.debug(CipherStringsKt.decodeString(new byte[]{}, 56),
                    CipherStringsKt.decodeString(new byte[]{}, 204) + result + XorStringDecoder.decodeString(new byte[]{}, 219)
                            + desc);
            if (result == 1) {
                JSONObject dataJsonObject = JsonParserUtil.getObject(CipherStringsKt.decodeString(new byte[]{}, 34), data);
                // A missing data object is only logged; createAdInfo is still called with null, so
                // the result in that case is whatever the factory returns.
                if (dataJsonObject == null) {
                    LogUtil.debug(XorStringDecoder.decodeString(new byte[]{}, 33), CipherStringsKt.decodeString(new byte[]{}, 21));
                } else {
                    LogUtil.debug(XorStringDecoder.decodeString(new byte[]{}, 143), XorStringDecoder.decodeString(new byte[]{}, 17));
                }
                adInfo = AdModelFactory.getInstance().createAdInfo(dataJsonObject);
            } else {
                // Both the exception code and its message are derived from the server result
                // through ErrorMessages, with desc passed along with the code.
                throw new RequestException(ErrorMessages.decodeIntFourth(result),
                        ErrorMessages.getMessageOrDefault(result, desc));
            }
        }
        return adInfo;
    }
}
