/*
 * Holds the metadata of one plugin package (identifier, version code, download location, name,
 * size, minimum version and an enabled flag) and converts it to and from a JSON object string.
 * Instances are ordered by versionCode through compareTo, so sorting puts lower versions first.
 * toString wraps the toJson output between two decoded strings.
 */
package com.vivo.unionsdk.plugin;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public class PluginInfo implements Comparable<PluginInfo> {
    public String id;
    public int versionCode;
    public String url;
    public String pluginName;

    public int size;

    public int minVersion;

    public boolean enabled;

    @Override
    public int compareTo(PluginInfo info) {
        if (info == null) {
            return 1;
        } else {
            // Ordering is by subtraction of version codes: this at 5 against 3 gives 2, so this
            // sorts after; a null argument always makes this sort after it.
            return this.versionCode - info.versionCode;
        }
    }

    /**
     * Any exception thrown while filling the object yields an empty string instead of JSON, and a
     * null pluginInfo fails inside the try the same way.
     */
    public static String toJson(PluginInfo pluginInfo) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(XorStringDecoder.decodeString(new byte[]{}, 55), pluginInfo.id);
            jo.put(XorStringDecoder.decodeString(new byte[]{}, 131), pluginInfo.versionCode);
            jo.put(XorStringDecoder.decodeString(new byte[]{}, 186), pluginInfo.minVersion);
            jo.put(CipherStringsKt.decodeString(new byte[]{}, 231), pluginInfo.url);
            jo.put(XorStringDecoder.decodeString(new byte[]{}, 233), pluginInfo.pluginName);
            jo.put(XorStringDecoder.decodeString(new byte[]{}, 1), pluginInfo.size);
            jo.put(XorStringDecoder.decodeString(new byte[]{}, 242), pluginInfo.enabled);
            return jo.toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Every field is read with a strict getter, so a missing or mistyped key, or text JSONObject
     * cannot parse, throws and the method returns null rather than a partly filled object.
     */
    public static PluginInfo fromJson(String json) {
        try {
            PluginInfo pluginInfo = new PluginInfo();
            JSONObject jo = new JSONObject(json);
            pluginInfo.id = jo.getString(CipherStringsKt.decodeString(new byte[]{}, 29));
            pluginInfo.versionCode = jo.getInt(XorStringDecoder.decodeString(new byte[]{}, 112));
            pluginInfo.minVersion = jo.getInt(CipherStringsKt.decodeString(new byte[]{}, 67));
            pluginInfo.url = jo.getString(CipherStringsKt.decodeString(new byte[]{}, 244));
            pluginInfo.pluginName = jo.getString(CipherStringsKt.decodeString(new byte[]{}, 254));
            pluginInfo.size = jo.getInt(CipherStringsKt.decodeString(new byte[]{}, 70));
            pluginInfo.enabled = jo.getBoolean(CipherStringsKt.decodeString(new byte[]{}, 152));
            return pluginInfo;
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return XorStringDecoder.decodeString(new byte[]{}, 42) 
                + toJson(this) 
                + CipherStringsKt.decodeString(new byte[]{}, 147);
    }
}
