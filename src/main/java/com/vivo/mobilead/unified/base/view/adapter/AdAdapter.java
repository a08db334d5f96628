package com.vivo.mobilead.unified.base.view.adapter;

/**
 * The ad view's adapter, handed to the float layer with the ad; the float layer reads nothing of it.
 */
public interface AdAdapter {
}
