package com.vivo.ad.model;

/**
 * One permission the ad's app asks for: its name and what it is for.
 */
public class Permission {
    private final String title;
    private final String describe;

    public Permission(String title, String describe) {
        this.title = title;
        this.describe = describe;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
