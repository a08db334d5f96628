/*
 * Collects the fields of one exception report into a JSON object, each setter storing its value
 * under a fixed key. Null values are stored as empty strings. toJson adds the report's random UUID
 * under "id" and returns the live object, so later setter calls still change what was returned.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * An anti-fraud exception report: what failed, on which device and app version, with the device ids.
 */
public class ReportData {

    /**
     * Fixed for each instance, so repeated toJson calls write the same id.
     */
    private final String id = UUID.randomUUID().toString();

    private final JSONObject fields = new JSONObject();

    private void put(String name, String value) {
        try {
            // The JSONException is swallowed, so a failed put leaves the field out silently.
            fields.put(name, value == null ? "" : value);
        } catch (JSONException ignored) {
        }
    }

    public String getId() {
        return id;
    }

    public void setErrType(String value) {
        put("errType", value);
    }

    public void setInfoDiff(String value) {
        put("infoDiff", value);
    }

    public void setDataId(String value) {
        put("dataId", value);
    }

    public void setOsApiLevel(String value) {
        put("osApiLevel", value);
    }

    public void setBrand(String value) {
        put("brand", value);
    }

    public void setProjectId(String value) {
        put("projectId", value);
    }

    public void setVerName(String value) {
        put("verName", value);
    }

    public void setPPID(String value) {
        put("ppid", value);
    }

    public void setOaid(String value) {
        put("oaid", value);
    }

    public void setDuid(String value) {
        put("duid", value);
    }

    public void setErrStack(String value) {
        put("errStack", value);
    }

    public JSONObject toJson() {
        put("id", id);
        return fields;
    }
}
