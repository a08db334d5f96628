/*
 * Turns the config endpoint's reply into a flat string map for ConfigManager. The value at one key
 * inside a nested object is itself JSON text. That text is parsed again, and each of its top-level
 * entries is copied into the map.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {

    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        // A missing object or key, or a data string that is not valid JSON, throws JSONException
        // out of parseData.
        String dataStr = json.getJSONObject(CipherStringsKt.decodeString(new byte[]{}, 246)).getString(CipherStringsKt.decodeString(new byte[]{}, 186));
        JSONObject dataJson = new JSONObject(dataStr);
        Map<String, String> config = new HashMap<>();
        String configName;
        String configVal;
        Iterator<String> it = dataJson.keys();
        while (it.hasNext()) {
            configName = it.next();
            configVal = dataJson.getString(configName);
            config.put(configName, configVal);
        }
        DataResult result = new DataResult();
        result.setMap(config);
        return result;
    }
}
