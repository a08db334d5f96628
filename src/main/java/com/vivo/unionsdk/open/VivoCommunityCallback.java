/*
 * Callback given a flag for whether there is a community, a url and an extra string.
 */
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean hasCommunity, String url, String extra);
}
