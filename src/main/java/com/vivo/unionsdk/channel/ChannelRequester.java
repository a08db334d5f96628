/*
 * Sends a token and a uuid to the server through DataRequest and turns the reply into an integer
 * status for ChannelInfoManager.ResultCallback. The inline parser builds a ChannelResult, which
 * the success listener casts back and maps to a status plus the server's message.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public class ChannelRequester {

    public static void requestChannel(String token, String uuid, final ChannelInfoManager.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(CipherStringsKt.decodeString(new byte[]{}, 21), uuid);
        params.put(CipherStringsKt.decodeString(new byte[]{}, 218), token);
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // The status is -2 when the failure carries a non-zero error code. It is -1 when
                // the error is null or its code is 0. No message is passed in either case.
                if (error != null && error.getCode() != 0) {
                    callback.onResult(-2, null);
                } else {
                    callback.onResult(-1, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast holds because the parser passed with this listener only ever returns a
                // ChannelResult.
                ChannelResult channelResult = (ChannelResult) result;
                if (channelResult.isSuccess()) {
                    boolean bound = channelResult.isBound();
                    // Status 1 means bound and 0 means not bound. A reply whose success flag is
                    // false gives -2 with the server's message.
                    callback.onResult(bound ? 1 : 0, channelResult.getMessage());
                } else {
                    callback.onResult(-2, channelResult.getMessage());
                }
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject json) {
                ChannelResult result = new ChannelResult();
                result.setCode(JsonParser.getInt(json, CipherStringsKt.decodeString(new byte[]{}, 103)));
                result.setMessage(JsonParser.getString(json, XorStringDecoder.decodeString(new byte[]{}, 201)));
                result.setSuccess(JsonParser.getBoolean(json, XorStringDecoder.decodeString(new byte[]{}, 149)).booleanValue());
                return result;
            }
        };
        DataRequest.request(XorStringDecoder.decodeString(new byte[]{}, 247), params, listener, parser);
    }
}
