package com.vivo.ad.dialog;

import android.graphics.Bitmap;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;

/**
 * What an ad dialog shows: the ad's texts and its loaded picture (or GIF), its style and sub-type, and whether
 * the picture failed to load.
 */
public class AdDialogInfo {
    private final Bitmap bitmap;
    private final Bitmap gifBitmap;
    private final String gifUrl;
    private final int styleType;
    private final int subType;
    private final String title;
    private final String desc;

    public AdDialogInfo(AdModel ad, Bitmap bitmap, Bitmap gifBitmap, String gifUrl, int styleType, int subType) {
        AdInfo info = ad.getAdInfo();
        this.bitmap = bitmap;
        this.gifBitmap = gifBitmap;
        this.gifUrl = gifUrl;
        this.styleType = styleType;
        this.subType = subType;
        this.title = info.getTitle();
        this.desc = info.getDesc();
    }

    public boolean isImageReady() {
        return bitmap != null;
    }

    public boolean isGifReady() {
        return gifBitmap != null;
    }

    /** The picture is neither loaded nor to be loaded from a GIF address. */
    public boolean isError() {
        return bitmap == null && gifBitmap == null && gifUrl == null;
    }

    /** The GIF is still to be fetched from its address. */
    public boolean isLocalGif() {
        return gifBitmap == null && gifUrl != null;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getSubType() {
        return subType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getGifBitmap() {
        return gifBitmap;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
