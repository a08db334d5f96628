/*
 * Guards the parse entry point by rejecting a null response with error 402123 before any subclass
 * runs, so parseResponse implementations reached through parse always receive a non-null object.
 */
package com.vivo.mobilead.parse;

import app.crypto.strings.XorStringDecoder;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：校验响应数据非空后交给子类解析
 */
public abstract class ObjectParser extends BaseParser {

    public Object parse(JSONObject result) throws RequestException, JSONException {
        if (result == null) {
            throw new RequestException(402123,
                    XorStringDecoder.decodeString(new byte[]{}, 185));
        }
        return parseResponse(result);
    }

    public abstract Object parseResponse(JSONObject result) throws RequestException, JSONException;

}
