package com.support;

import ads.host.AdManager;

/** Maps an ad unit id to the key of its ad position in the app's ad config. */
public final class StringMapper {
    private StringMapper() {
    }

    public static String map(String unitId) {
        return AdManager.getManager().getAdKeyOfUnit(unitId);
    }
}
