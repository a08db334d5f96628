package com.vivo.mobilead.player;

import com.vivo.ad.model.AdModel;

/**
 * What the video-play report of a playback carries.
 */
public class PlaybackStats {
    public int finishState;
    public AdModel adItem;
    public int sourceType;
    public int scene;
    public int reportType;
    public String mediaId;
    public String positionId;
    public String extra;
}
