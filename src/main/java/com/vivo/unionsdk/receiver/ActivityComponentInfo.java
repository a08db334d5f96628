/*
 * Describes one activity or receiver: the name kept by ComponentEntry, a theme resource id and the
 * intent filters attached to it, filled by PackageInfoReader.
 */
package com.vivo.unionsdk.receiver;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.crypto.strings.XorStringDecoder;

public class ActivityComponentInfo extends ComponentEntry {
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();
    private int theme;

    public ActivityComponentInfo(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * Returns the live list, so changes made by callers affect this object.
     */
    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        return XorStringDecoder.decodeString(new byte[]{}, 203) + getName() + XorStringDecoder.decodeString(new byte[]{}, 248) + this.intentFilters + XorStringDecoder.decodeString(new byte[]{}, 50);
    }

    /**
     * Null filters are ignored, so the list holds only non-null entries.
     */
    public void addIntentFilter(IntentFilter filter) {
        if (filter != null) {
            this.intentFilters.add(filter);
        }
    }
}
