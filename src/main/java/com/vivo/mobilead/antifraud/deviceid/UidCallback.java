package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device ids found in each of the anti-fraud part's places, and the app's uid name.
 */
public class UidCallback {

    private final JSONObject ids = new JSONObject();

    private void put(String name, String value) {
        try {
            ids.put(name, value == null ? "" : value);
        } catch (JSONException ignored) {
        }
    }

    public void setPackageHashId(String id) {
        put("packageHashId", id);
    }

    public void setMirrorFileId(String id) {
        put("mirrorFileId", id);
    }

    public void setBackupPrefsId(String id) {
        put("backupPrefsId", id);
    }

    public void setSingleFileId(String id) {
        put("singleFileId", id);
    }

    public void setPackageNamePrefsId(String id) {
        put("packageNamePrefsId", id);
    }

    public void setExternalFileId(String id) {
        put("externalFileId", id);
    }

    public void setFirstAvailableId(String id) {
        put("firstAvailableId", id);
    }

    /** The app's uid name, as the shell reports it. */
    public void onResult(String uid) {
        put("uid", uid);
    }

    public JSONObject toJson() {
        return ids;
    }
}
