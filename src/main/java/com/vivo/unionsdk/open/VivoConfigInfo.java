/*
 * The settings round-trip as strings. appendToMap writes them under four fixed keys, and fromMap
 * reads those keys back, with defaults for values that are absent or won't parse. initCallback is
 * not part of the map and has to be passed along separately.
 */
package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * The game's SDK settings: whether the user already agreed to the privacy policy, the game type, the
 * process the SDK runs in, the self-check. They travel to the client as a map.
 */
public class VivoConfigInfo {
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PROCESS_NAME = "processName";
    private static final String KEY_SELF_CHECK = "selfCheck";

    private boolean passPrivacy;
    /**
     * -1 stands for no type set, and is also what a stored value that doesn't parse becomes.
     */
    private int appType = -1;
    private String processName;
    private boolean selfCheck;
    private InitCallback initCallback;

    public void fromMap(Map<String, String> map) {
        // A null map leaves every field as it was instead of resetting it.
        if (map == null) {
            return;
        }
        // parseBoolean gives false for a missing key and for any text other than "true" in any
        // case, so "yes" reads as false.
        passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        try {
            // A missing key hands parseInt a null, which also throws NumberFormatException. So
            // both an absent value and text such as "abc" end up as -1.
            appType = Integer.parseInt(map.get(KEY_APP_TYPE));
        } catch (NumberFormatException e) {
            appType = -1;
        }
        processName = map.get(KEY_PROCESS_NAME);
        selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        // A null processName is left out instead of being written as the text "null", so fromMap
        // reads it back as null.
        if (processName != null) {
            map.put(KEY_PROCESS_NAME, processName);
        }
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }
}
