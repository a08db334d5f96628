package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * How the ad's reward video plays (json "adDetail"): seconds to the reward, the share of the video after which it
 * may be skipped, the stall check, the end card delay, the exposure mode, mute, the retention dialog's style and
 * the reward rules.
 */
public class AdDetail {
    private final int exposureDelay;
    private final int rewardStyle;
    private final int dialogStyle;
    private final String countdownConfig;
    private final boolean defaultMute;
    private final int flags;
    private final int skipPercent;
    private final int stallCheckInterval;
    private final int closeDelay;
    private final int rewardTime;
    private final long endCardDelay;
    private final boolean volumeControlEnabled;
    private final int exposureMode;
    private final List<AdRuleItem> rewardRules = new ArrayList<>();

    public AdDetail(JSONObject json) {
        exposureDelay = json.optInt("exposureDelay");
        rewardStyle = json.optInt("rewardStyle");
        dialogStyle = json.optInt("dialogStyle");
        countdownConfig = json.optString("countdownConfig");
        defaultMute = json.optBoolean("defaultMute");
        flags = json.optInt("flags");
        skipPercent = json.optInt("skipPercent", 80);
        stallCheckInterval = json.optInt("stallCheckInterval", 5);
        closeDelay = json.optInt("closeDelay");
        rewardTime = json.optInt("rewardTime", 30);
        endCardDelay = json.optLong("endCardDelay");
        volumeControlEnabled = json.optBoolean("volumeControl", true);
        exposureMode = json.optInt("exposureMode");
        JSONArray rules = json.optJSONArray("rewardRules");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            rewardRules.add(new AdRuleItem(rules.optJSONObject(i)));
        }
    }

    /** Milliseconds after the start before the exposure is reported. */
    public int getExposureDelay() {
        return exposureDelay;
    }

    public int getRewardStyle() {
        return rewardStyle;
    }

    public int getDialogStyle() {
        return dialogStyle;
    }

    public String getCountdownConfig() {
        return countdownConfig;
    }

    public boolean isDefaultMute() {
        return defaultMute;
    }

    public int getFlags() {
        return flags;
    }

    public int getSkipPercent() {
        return skipPercent;
    }

    public int getStallCheckInterval() {
        return stallCheckInterval;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    /** Seconds of video before the reward. */
    public int getRewardTime() {
        return rewardTime;
    }

    /** Seconds before the end card shows. */
    public long getEndCardDelay() {
        return endCardDelay;
    }

    public boolean isVolumeControlEnabled() {
        return volumeControlEnabled;
    }

    public int getExposureMode() {
        return exposureMode;
    }

    public List<AdRuleItem> getRewardRules() {
        return rewardRules;
    }
}
