package com.vivo.mobilead.net;

import com.vivo.ad.model.AdModel;

import java.util.List;

/**
 * Result of an ad list request ({@link AdListTask}).
 */
public interface AdListCallback {
    void onSuccess(List<AdModel> adModels);

    void onFailure(int code, String msg);
}
