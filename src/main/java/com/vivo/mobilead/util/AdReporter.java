package com.vivo.mobilead.util;

/**
 * Reports of the SDK's own failures.
 */
public final class AdReporter {

    private AdReporter() {
    }

    /** HttpDNS gave no address for a request's host; the request went out with the plain host. */
    public static void reportDnsFailure(String key, String data, String tag, String extra) {
        LogUtil.w(AdReporter.class.getSimpleName(), "dns " + key + " " + data + " " + tag + " " + extra);
    }

    /** A click on one of the ad's feedback options. */
    public static void reportClick(com.vivo.ad.model.AdModel ad, String positionId) {
        LogUtil.w(AdReporter.class.getSimpleName(), "feedback click " + ad.getId() + " " + positionId);
    }

    /** The ad's dialog closed, with the last interaction point and slide distance. */
    public static void reportDismiss(com.vivo.ad.model.AdModel ad, String positionId, double clickX, double clickY, double distance) {
        LogUtil.w(AdReporter.class.getSimpleName(), "dismiss " + ad.getId() + " " + positionId + " " + clickX + "," + clickY + " " + distance);
    }

    /** The downloaded app goes to the installer. */
    public static void reportAction(com.vivo.ad.model.AdModel ad) {
        LogUtil.w(AdReporter.class.getSimpleName(), "install " + ad.getId());
    }

    /** The app download resumes, started the given way. */
    public static void reportMode(com.vivo.ad.model.AdModel ad, int mode, String deviceInfo) {
        LogUtil.w(AdReporter.class.getSimpleName(), "download mode " + ad.getId() + " " + mode + " " + deviceInfo);
    }

    /** The app's install ended: 1 installed, 0 not. */
    public static void reportStatus(com.vivo.ad.model.AdModel ad, int installed) {
        LogUtil.w(AdReporter.class.getSimpleName(), "install status " + ad.getId() + " " + installed);
    }

    /** The app download's status changed. */
    public static void reportStatus(com.vivo.ad.model.AdModel ad, String deviceInfo) {
        LogUtil.w(AdReporter.class.getSimpleName(), "download status " + ad.getId() + " " + deviceInfo);
    }

    public static void reportStart(com.vivo.ad.model.AdModel ad, int mode, int count, String deviceInfo) {
        LogUtil.w(AdReporter.class.getSimpleName(), "download start " + ad.getId() + " " + mode + " " + count + " " + deviceInfo);
    }

    /** The app download ended: 1 complete, 0 failed with the error code. */
    public static void reportEvent(com.vivo.ad.model.AdModel ad, int result, int errorCode, String deviceInfo) {
        LogUtil.w(AdReporter.class.getSimpleName(), "download end " + ad.getId() + " " + result + " " + errorCode + " " + deviceInfo);
    }

    /** A video of the ad ended (finish state 1 = played to the end). */
    public static void reportVideoPlay(com.vivo.ad.model.AdModel ad, int sourceType, int scene, int reportType, int finishState,
                                       String mediaId, String positionId, String extra, String detail) {
        LogUtil.w(AdReporter.class.getSimpleName(), "video play " + (ad == null ? null : ad.getId()) + " " + finishState + " " + positionId);
    }

    /** The ad's web page failed to load (type 1 = load error). */
    public static void report(com.vivo.ad.model.AdModel ad, String pageUrl, int type) {
        LogUtil.w(AdReporter.class.getSimpleName(), "page error " + (ad == null ? null : ad.getId()) + " " + pageUrl + " " + type);
    }

    /** An event that the ad's interactive page reports. */
    public static void reportAdEvent(com.vivo.ad.model.AdModel ad, String adId, String eventData) {
        LogUtil.w(AdReporter.class.getSimpleName(), "page event " + adId + " " + eventData);
    }

    /** The ad's page started a download (0 after a click, 1 without). */
    public static void reportDownloadStart(com.vivo.ad.model.AdModel ad, String requestId, int auto) {
        LogUtil.w(AdReporter.class.getSimpleName(), "page download " + (ad == null ? null : ad.getId()) + " " + requestId + " " + auto);
    }

    /** A deep link of the ad opened (result 0) or failed (1, with the error). */
    public static void reportDeepLink(com.vivo.ad.model.AdModel ad, int result, int errorCode, String errorMessage, String requestId,
                                      int x, int y, String adId) {
        LogUtil.w(AdReporter.class.getSimpleName(), "deep link " + adId + " " + result + " " + errorCode + " " + errorMessage);
    }

    /** A click on the ad, with the app's download state and what the click did. */
    public static void reportClick(com.vivo.ad.model.AdModel ad, int downloadState, com.vivo.mobilead.model.ClickInfo clickInfo,
                                   String type, boolean auto, String tag) {
        LogUtil.w(AdReporter.class.getSimpleName(), "click " + clickInfo.adId + " " + clickInfo.clickSource + " " + clickInfo.clickCount + " " + downloadState);
    }

    /** A step of an ad source's load (request, render, click) with its result. */
    public static void report(String sourceId, String adId, String event, int requestCount, int cached, int status,
                              int adType, int count, boolean bidding) {
        LogUtil.w(AdReporter.class.getSimpleName(), "load " + event + " " + sourceId + " " + adId + " " + status + " " + adType + " " + bidding);
    }

    /** The result of an ad source's load or render: status 1 success, 2 failure with its code and message. */
    public static void report(String sourceId, String adId, String event, String requestId, int cached, int count,
                              int status, int code, String message, int adType, boolean bidding) {
        LogUtil.w(AdReporter.class.getSimpleName(), "result " + event + " " + sourceId + " " + adId + " " + requestId + " " + status + " " + code + " " + message);
    }

    /** A click on an ad source's ad. */
    public static void report(String event, String adType, String requestId, String adId, String sourceId, int position,
                              boolean auto, boolean bidding) {
        LogUtil.w(AdReporter.class.getSimpleName(), "click " + event + " " + adType + " " + requestId + " " + adId + " " + sourceId);
    }

    /** An ad source's ad was shown, this long after its load started. */
    public static void report(String event, String adType, String requestId, String adId, String sourceId, long elapsed,
                              int position, boolean bidding) {
        LogUtil.w(AdReporter.class.getSimpleName(), "show " + event + " " + adType + " " + requestId + " " + adId + " " + sourceId + " " + elapsed + " ms");
    }

    /** The ad's exposure of the given source. */
    public static void report(com.vivo.ad.model.AdModel ad, com.vivo.mobilead.model.ReportTypes.ExposureSource source, String extra) {
        LogUtil.w(AdReporter.class.getSimpleName(), "exposure " + (ad == null ? null : ad.getId()) + " " + source);
    }

    /** The reward video failed to play. */
    public static void reportVideoError(com.vivo.ad.model.AdModel ad, int scene, String sourceTag, String requestId) {
        log("video error", ad, scene + " " + sourceTag + " " + requestId);
    }

    /** The reward video started. */
    public static void reportVideoStart(com.vivo.ad.model.AdModel ad, String sourceTag, String requestId, String version) {
        log("video start", ad, sourceTag + " " + requestId + " " + version);
    }

    /** The reward video's first frame showed, after the prepare time (ms). */
    public static void reportVideoPrepared(com.vivo.ad.model.AdModel ad, String sourceTag, String requestId, String version, long prepareTime, String videoUrl) {
        log("video prepared", ad, sourceTag + " " + requestId + " " + version + " " + prepareTime + " " + videoUrl);
    }

    /** The reward video played to its end (positions in ms). */
    public static void reportVideoComplete(com.vivo.ad.model.AdModel ad, int position, int duration, int scene, String sourceTag, String requestId) {
        log("video complete", ad, position + "/" + duration + " " + scene + " " + sourceTag + " " + requestId);
    }

    /** The ad began to show. */
    public static void reportShowStart(com.vivo.ad.model.AdModel ad, String sourceTag, String requestId, String version, int scene, String componentId) {
        log("show start", ad, sourceTag + " " + requestId + " " + version + " " + scene + " " + componentId);
    }

    /** The ad was seen. */
    public static void reportExposure(com.vivo.ad.model.AdModel ad, String sourceTag, String requestId, String version, int scene, String componentId, int mode) {
        log("exposure", ad, sourceTag + " " + requestId + " " + version + " " + scene + " " + componentId + " " + mode);
    }

    /** The ad was seen, in the exposure mode of its detail. */
    public static void reportExposureWithMode(com.vivo.ad.model.AdModel ad, String sourceTag, String requestId, String version, int scene, String componentId, int mode) {
        reportExposure(ad, sourceTag, requestId, version, scene, componentId, mode);
    }

    /** An event of the ad's page or end card. */
    public static void reportEvent(com.vivo.ad.model.AdModel ad, String event, String sourceTag, String extra) {
        log("event " + event, ad, sourceTag + " " + extra);
    }

    /** The last slide on the reward video's panel: distance, speed, angle. */
    public static void reportSlideData(com.vivo.ad.model.AdModel ad, String sourceTag, double distance, double speed, double angle) {
        log("slide", ad, sourceTag + " " + distance + " " + speed + " " + angle);
    }

    /** The reward video was closed at the position (ms). */
    public static void reportClose(com.vivo.ad.model.AdModel ad, String sourceTag, String requestId, int scene, int position, int type) {
        log("close", ad, sourceTag + " " + requestId + " " + scene + " " + position + " " + type);
    }

    /** The reward video was closed from its end card, with why. */
    public static void reportCloseWithReason(com.vivo.ad.model.AdModel ad, String sourceTag, String requestId, int scene, int position, int type,
                                             String detail, int reason, String extra) {
        log("close", ad, sourceTag + " " + requestId + " " + scene + " " + position + " " + type + " " + detail + " " + reason + " " + extra);
    }

    /** The end card was closed. */
    public static void reportEndCardClose(com.vivo.ad.model.AdModel ad, String sourceTag) {
        log("end card close", ad, sourceTag);
    }

    /** The feedback button of the reward video was tapped. */
    public static void reportFeedbackClick(com.vivo.ad.model.AdModel ad, String sourceTag) {
        log("feedback", ad, sourceTag);
    }

    /** A click on the reward video, with the tapped node's parameter and what it opened. */
    public static void reportClick(com.vivo.ad.model.AdModel ad, com.vivo.mobilead.model.ClickInfo info, String actionParam, String version,
                                   String dest, int code, String componentId) {
        log("click", ad, info.rawX + "," + info.rawY + " " + info.clickSource + " " + info.clickResult + " " + actionParam
                + " " + version + " " + dest + " " + code + " " + componentId);
    }

    /** A click from the reward video's dialogs or page. */
    public static void reportClickEvent(com.vivo.ad.model.AdModel ad, int downloadState, com.vivo.mobilead.model.ClickInfo info, String version,
                                        boolean autoClick, String detail, int reason) {
        log("click event", ad, downloadState + " " + info.clickSource + " " + info.triggerPosition + " " + version + " "
                + autoClick + " " + detail + " " + reason);
    }

    private static void log(String what, com.vivo.ad.model.AdModel ad, String details) {
        LogUtil.w(AdReporter.class.getSimpleName(), what + " " + ad.getId() + " " + details);
    }
}
