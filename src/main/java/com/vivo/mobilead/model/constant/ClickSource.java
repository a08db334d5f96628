package com.vivo.mobilead.model.constant;

/**
 * Where a click on an ad comes from: a widget of the ad's view, a plain click, or a slide.
 */
public enum ClickSource {
    WIDGET,
    CLICK,
    SLIDE,
    INTERACTION_TRIGGER,
    INTERACTION_CLICK,
    H5,
    ITEM_VIEW
}
