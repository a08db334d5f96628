package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server's JSON answer into the request's result.
 */
public abstract class DataParser {
    public abstract DataResult parseData(JSONObject data) throws JSONException;

    public boolean ignoreResultCodeCheck() {
        return false;
    }
}
