/*
 * Holds one plugin's description as public fields with setters, and converts it to and from a flat
 * string map. fromMap and writeToMap each look up every field under its own decoded key and move
 * only non-empty values, so a partial map updates a record without clearing anything. The
 * permission list travels as one joined string, built by joinList and split back by splitList.
 * When cacheKey is set, resolvePluginPath and resolvePluginName ask PluginRegistry for the plugin
 * stored under that key and prefer its values over this object's own.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PluginInfo {
    public String pluginPath;
    public ArrayList<String> permissions;
    public String description;
    public String packageName;
    public String appId;
    public String versionName;
    public String pluginUrl;
    public String packageLabel;
    /**
     * Key under which PluginRegistry may hold another plugin whose path and label take precedence
     * over this one's; empty means this record stands alone.
     */
    public String cacheKey;
    public String signature;
    public String sourcePackage;
    public String pluginName;
    public String md5;

    public String getPluginPath() {
        return pluginPath;
    }

    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPluginUrl(String pluginUrl) {
        this.pluginUrl = pluginUrl;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setPackageLabel(String packageLabel) {
        this.packageLabel = packageLabel;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up here
     * and in writeToMap.
     */
    public void setPermissions(ArrayList<String> permission) {
        this.permissions = permission;
    }

    public void setSourcePackage(String sourcePackage) {
        this.sourcePackage = sourcePackage;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Ignores null or empty names, so an earlier non-empty pluginName can never be blanked through
     * this setter; clearing it means writing the field directly.
     */
    public void setPluginName(String pluginName) {
        if (TextUtils.isEmpty(pluginName)) {
            return;
        }
        this.pluginName = pluginName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignature() {
        return signature;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Looks only one level up: returns the path of the plugin stored under cacheKey, and falls
     * back to this object's pluginPath when cacheKey is empty, no plugin is found, or that
     * plugin's path is empty.
     */
    public String resolvePluginPath() {
        if (!TextUtils.isEmpty(cacheKey)) {
            PluginInfo parentPlugin = PluginRegistry.getInstance().getPluginByKey(cacheKey);
            if (null != parentPlugin) {
                String parentPath = parentPlugin.getPluginPath();
                if (!TextUtils.isEmpty(parentPath)) {
                    return parentPath;
                }
            }
        }
        return pluginPath;
    }

    /**
     * Unlike resolvePluginPath, this walks the whole cacheKey chain. For example, A with cacheKey
     * k finds B; B has no cacheKey, so B's packageLabel is returned. A found ancestor's empty
     * label is returned as is, with no fallback to this object's label.
     */
    public String resolvePluginName() {
        if (TextUtils.isEmpty(cacheKey)) {
            return packageLabel;
        }
        PluginInfo parentPlugin = PluginRegistry.getInstance().getPluginByKey(cacheKey);
        if (null != parentPlugin) {
            return parentPlugin.resolvePluginName();
        } else {
            return packageLabel;
        }
    }

    /**
     * A null or empty source leaves out untouched, and keys that are missing or empty keep out's
     * current values; out must be non-null whenever source has entries.
     */
    public static void fromMap(Map<String, String> source, PluginInfo out) {
        if (source != null && source.size() > 0) {
            String value = source.get(CipherStringsKt.decodeString(
                    new byte[]{},
                    253));
            if (!TextUtils.isEmpty(value)) {
                out.setPackageName(value);
            }

            value = source.get(
                    XorStringDecoder.decodeString(
                            new byte[]{},
                            66));
            if (!TextUtils.isEmpty(value)) {
                out.setCacheKey(value);
            }

            value = source.get(CipherStringsKt.decodeString(
                    new byte[]{},
                    15));
            if (!TextUtils.isEmpty(value)) {
                out.setSignature(value);
            }

            value = source.get(XorStringDecoder.decodeString(
                    new byte[]{},
                    12));
            if (!TextUtils.isEmpty(value)) {
                out.setSourcePackage(value);
            }

            value = source.get(CipherStringsKt.decodeString(
                    new byte[]{},
                    17));
            if (!TextUtils.isEmpty(value)) {
                out.setPluginPath(value);
            }

            value = source.get(XorStringDecoder.decodeString(
                    new byte[]{},
                    24));
            if (!TextUtils.isEmpty(value)) {
                out.setPluginName(value);
            }

            value = source.get(
                    XorStringDecoder.decodeString(
                            new byte[]{},
                            206));
            if (!TextUtils.isEmpty(value)) {
                out.setPackageLabel(value);
            }

            value = source.get(
                    CipherStringsKt.decodeString(
                            new byte[]{},
                            45));
            if (!TextUtils.isEmpty(value)) {
                out.setVersionName(value);
            }

            value = source.get(
                    CipherStringsKt.decodeString(
                            new byte[]{},
                            28));
            if (!TextUtils.isEmpty(value)) {
                out.setAppId(value);
            }

            value = source.get(
                    CipherStringsKt.decodeString(
                            new byte[]{},
                            87));
            if (!TextUtils.isEmpty(value)) {
                out.setPluginUrl(value);
            }

            value = source.get(
                    XorStringDecoder.decodeString(
                            new byte[]{},
                            134));
            if (!TextUtils.isEmpty(value)) {
                out.setMd5(value);
            }

            value = source.get(
                    XorStringDecoder.decodeString(
                            new byte[]{},
                            230));
            // The list is replaced only when splitting yields at least one non-empty item, so a
            // value made only of separators keeps the previous permissions.
            if (!TextUtils.isEmpty(value)) {
                ArrayList<String> permission = splitList(value);
                if (permission != null && permission.size() > 0) {
                    out.setPermissions(permission);
                }
            }

            value = source.get(
                    CipherStringsKt.decodeString(
                            new byte[]{},
                            134));
            if (!TextUtils.isEmpty(value)) {
                out.setDescription(value);
            }
        }
    }

    /**
     * Writes only non-empty fields; a key already in map for a field that is empty here is left as
     * it was, not removed, and map must be non-null and writable.
     */
    public void writeToMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(packageName)) {
            map.put(CipherStringsKt.decodeString(
                    new byte[]{},
                    162), packageName);
        }

        if (!TextUtils.isEmpty(cacheKey)) {
            map.put(CipherStringsKt.decodeString(
                    new byte[]{},
                    135), cacheKey);
        }

        if (!TextUtils.isEmpty(signature)) {
            map.put(XorStringDecoder.decodeString(
                    new byte[]{},
                    53), signature);
        }

        if (!TextUtils.isEmpty(sourcePackage)) {
            map.put(CipherStringsKt.decodeString(
                    new byte[]{},
                    207), sourcePackage);
        }

        if (!TextUtils.isEmpty(pluginPath)) {
            map.put(XorStringDecoder.decodeString(
                    new byte[]{},
                    0), pluginPath);
        }

        if (!TextUtils.isEmpty(pluginName)) {
            map.put(XorStringDecoder.decodeString(
                    new byte[]{},
                    33), pluginName);
        }

        if (!TextUtils.isEmpty(packageLabel)) {
            map.put(CipherStringsKt.decodeString(
                    new byte[]{},
                    5), packageLabel);
        }

        if (!TextUtils.isEmpty(versionName)) {
            map.put(XorStringDecoder.decodeString(
                    new byte[]{},
                    206), versionName);
        }

        if (!TextUtils.isEmpty(appId)) {
            map.put(XorStringDecoder.decodeString(
                    new byte[]{},
                    232), appId);
        }

        if (!TextUtils.isEmpty(pluginUrl)) {
            map.put(XorStringDecoder.decodeString(
                    new byte[]{},
                    142), pluginUrl);
        }

        if (!TextUtils.isEmpty(md5)) {
            map.put(XorStringDecoder.decodeString(
                    new byte[]{},
                    101), md5);
        }

        // joinList gives null for a null or empty list, and an empty string when every item is
        // empty; both are skipped here.
        String value = joinList(permissions);
        if (!TextUtils.isEmpty(value)) {
            map.put(XorStringDecoder.decodeString(
                    new byte[]{},
                    10), value);
        }

        if (!TextUtils.isEmpty(description)) {
            map.put(XorStringDecoder.decodeString(
                    new byte[]{},
                    172), description);
        }
    }

    /**
     * The separator is appended after every non-empty item, the last one included: ["a", "", "b"]
     * becomes a, separator, b, separator.
     */
    private static String joinList(ArrayList<String> list) {
        if (null == list || list.size() <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = list.iterator();
        while (iter.hasNext()) {
            String item = iter.next();
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            sb.append(item);
            sb.append(XorStringDecoder.decodeString(
                    new byte[]{},
                    187));
        }

        return sb.toString();
    }


    /**
     * String.split treats the decoded separator as a regular expression and already drops trailing
     * empty pieces; the loop also drops leading or doubled ones. When every piece is empty the
     * result is an empty list, not null.
     */
    private static ArrayList<String> splitList(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        String[] items = input.split(XorStringDecoder.decodeString(
                new byte[]{},
                203));
        if (null != items && items.length > 0) {
            for (String s : items) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                result.add(s);
            }
        }
        return result;
    }
}
