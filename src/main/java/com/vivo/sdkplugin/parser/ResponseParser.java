/*
 * Turns a JSON response into a ParsedData. It looks up one nested object and, if that is present,
 * copies seven fields from it through the matching setters: code, message, type, token, userId,
 * status and expireTime. When the nested object is absent, the ParsedData is returned without any
 * setter being called.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.ParsedData;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public class ResponseParser extends DataParser {
    @Override
    public DataResult parseData(JSONObject object) {
        ParsedData parsedData = new ParsedData();
        // Every field below is read from this nested object, never from the top-level one, and
        // each key is looked up on its own through JsonParser.
        JSONObject dataObject = JsonParser.getJSONObject(object, XorStringDecoder.decodeString(new byte[]{}, 152));
        if (dataObject != null) {
            int code = JsonParser.getInt(dataObject, CipherStringsKt.decodeString(new byte[]{}, 154));
            parsedData.setCode(code);
            String message = JsonParser.getString(dataObject, CipherStringsKt.decodeString(new byte[]{}, 72));
            parsedData.setMessage(message);
            int type = JsonParser.getInt(dataObject, XorStringDecoder.decodeString(new byte[]{}, 190));
            parsedData.setType(type);
            String token = JsonParser.getString(dataObject, CipherStringsKt.decodeString(new byte[]{}, 25));
            parsedData.setToken(token);
            String userId = JsonParser.getString(dataObject, CipherStringsKt.decodeString(new byte[]{}, 126));
            parsedData.setUserId(userId);
            int status = JsonParser.getInt(dataObject, CipherStringsKt.decodeString(new byte[]{}, 141));
            parsedData.setStatus(status);

            int expireTime = JsonParser.getInt(dataObject, XorStringDecoder.decodeString(new byte[]{}, 120));
            parsedData.setExpireTime(expireTime);
        }
        // The same object is returned whether or not the nested object existed, so a null check
        // cannot tell a missing payload from one whose fields all kept their defaults.
        return parsedData;
    }
}
