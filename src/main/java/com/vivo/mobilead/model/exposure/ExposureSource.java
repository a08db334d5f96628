package com.vivo.mobilead.model.exposure;

import com.vivo.ad.model.AdModel;

/**
 * The ad whose exposure a cache entry keeps.
 */
public class ExposureSource {

    private final AdModel adModel;

    public ExposureSource(AdModel adModel) {
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }
}
