/*
 * Collects the string entries of the JSON array "urls" into a list, in array order, when the
 * object is built.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an ad (addresses).
 */
public class ImageInfo {
    private final List<String> urls = new ArrayList<>();

    public ImageInfo(JSONObject json) {
        JSONArray array = json.optJSONArray("urls");
        // If the urls array is missing, the list stays empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            urls.add(array.optString(i));
        }
    }

    public List<String> getUrls() {
        return urls;
    }
}
