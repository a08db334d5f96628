package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A command from the SDK to the vivo service app: its key (the command's class name) and its parameters,
 * sent as one JSON object.
 */
public class BaseCommand {
    protected final HashMap<String, String> params = new HashMap<>();

    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    protected void put(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    protected void putAll(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    @Override
    public String toString() {
        return getCommandKey() + getJsonArg();
    }
}
