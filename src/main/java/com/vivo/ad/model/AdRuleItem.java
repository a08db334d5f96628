package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One reward rule of a reward video (json "rewardRules" item): the count it grants.
 */
public class AdRuleItem {
    private final int count;

    public AdRuleItem(JSONObject json) {
        count = json == null ? 0 : json.optInt("count");
    }

    public int getCount() {
        return count;
    }
}
