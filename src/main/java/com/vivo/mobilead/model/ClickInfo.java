/*
 * Holds one click's coordinates, touch path and report details as public mutable fields. These are
 * filled through chained setters, each of which returns the same instance. create sets only the
 * screen and view coordinates, the flag and the source. Every other field keeps its Java default
 * (0, false, 0.0 or null) until a setter or a direct write changes it.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.constant.ClickSource;

/**
 * One click on an ad view: where it landed (on the screen and in the view), the area it landed in and where it came
 * from. Built with {@link #create} or the fluent setters and handed to the click listeners.
 */
public class ClickInfo {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public double ratioX;
    public double ratioY;
    public boolean handlerJump;
    /**
     * When the click is filled from NativeManager, area is 1 to 9 or 14 for a view or parent with
     * a marker and 0 for none, and handlerJump is true exactly when that number is not zero.
     */
    public int area;
    public boolean clickFlag;
    public int triggerType;
    public ClickSource clickSource;
    /**
     * A strong reference, so a ClickInfo kept alive also keeps the clicked view and its context
     * alive.
     */
    public View view;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public double moveDistance;
    public double moveAngle;
    public boolean fromUser;
    public int clickType;
    public boolean autoClick;
    /**
     * requestId, adId and sourceAppend stay null until set, so readers must allow for null.
     */
    public String requestId;
    public String adId;
    public BackUrlInfo backUrlInfo;
    public int position;
    public int sourceType;
    public boolean appShowing;
    public int clickCount;
    public int clickArea;
    /**
     * clickScene, reportType and jumpType are the only fields with no setter, so they can be set
     * only by direct writes after a setter chain ends.
     */
    public int clickScene;
    public int triggerPosition;
    public int triggerMode;
    public boolean autoDownload;
    public int clickResult;
    public String sourceAppend;
    public double offsetX;
    public double offsetY;
    public int playScene;
    public int adPosition;
    public boolean doubleJump;
    /** How the click is reported (set by the page that took it; 0 = a plain tap). */
    public int reportType;
    /** 2 = the click opens a deep link first. */
    public int jumpType;

    /**
     * For example, create(540, 1200, 40, 30, true, ClickSource.CLICK) gives rawX 540, rawY 1200, x
     * 40, y 30, clickFlag true and source CLICK, and leaves area 0 and view null.
     */
    public static ClickInfo create(int rawX, int rawY, int x, int y, boolean clickFlag, ClickSource source) {
        return new ClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickFlag(clickFlag).setClickSource(source);
    }

    /**
     * Each setter stores its argument unchecked and returns this, so calls chain as they do in
     * create; negative coordinates or a null source are kept as given.
     */
    public ClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public ClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public ClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public ClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public ClickInfo setRatioX(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public ClickInfo setRatioY(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    public ClickInfo setHandlerJump(boolean handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }

    public ClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    public ClickInfo setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    public ClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public ClickInfo setClickSource(ClickSource clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public ClickInfo setView(View view) {
        this.view = view;
        return this;
    }

    public ClickInfo setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public ClickInfo setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public ClickInfo setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public ClickInfo setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    /**
     * Stored as given; it is not derived from downX, downY, upX and upY here, so the two groups
     * match only if the caller sets both.
     */
    public ClickInfo setMoveDistance(double moveDistance) {
        this.moveDistance = moveDistance;
        return this;
    }

    public ClickInfo setMoveAngle(double moveAngle) {
        this.moveAngle = moveAngle;
        return this;
    }

    public ClickInfo setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
        return this;
    }

    public ClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public ClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public ClickInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public ClickInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public ClickInfo setPosition(int position) {
        this.position = position;
        return this;
    }

    public ClickInfo setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public ClickInfo setAppShowing(boolean appShowing) {
        this.appShowing = appShowing;
        return this;
    }

    public ClickInfo setClickCount(int clickCount) {
        this.clickCount = clickCount;
        return this;
    }

    public ClickInfo setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public ClickInfo setTriggerPosition(int triggerPosition) {
        this.triggerPosition = triggerPosition;
        return this;
    }

    public ClickInfo setTriggerMode(int triggerMode) {
        this.triggerMode = triggerMode;
        return this;
    }

    public ClickInfo setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public ClickInfo setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public ClickInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public ClickInfo setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public ClickInfo setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public ClickInfo setPlayScene(int playScene) {
        this.playScene = playScene;
        return this;
    }

    public ClickInfo setAdPosition(int adPosition) {
        this.adPosition = adPosition;
        return this;
    }

    public ClickInfo setDoubleJump(boolean doubleJump) {
        this.doubleJump = doubleJump;
        return this;
    }
}
