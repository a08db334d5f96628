package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command from the service app to the SDK: its id and its parameters; {@link #doExec} carries it out.
 */
public abstract class Callback {
    private final int commandId;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    void setParams(String json) {
        params.clear();
        try {
            JSONObject object = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // not JSON: the command comes without parameters
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean isBind);
}
