/*
 * Receives the SDK's native-ad callbacks for one load request and turns a loaded response into a
 * NativeAdContent the host can bind. On load it takes the first response and fills in the title,
 * description, icon, logo, button text and images. It chooses a render type from the material
 * mode, attaches the close and register handlers, and reports either ready or failure through the
 * AdParam. It then stores the content in the manager under the request id. Show, click and no-ad
 * callbacks are passed to the same AdParam.
 */
package ad.banner;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import ads.host.AdManager;
import ads.host.AdParam;
import app.ads.nativead.NativeAdContent;
import image.cache.ImageCache;
import app.assets.secure.LogHelper;
import app.analytics.SdkManager;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class NativeAdLoadListener implements NativeAdListener {

    /**
     * Both fields are public because NativeAdCloseHandler and NativeAdRegisterHandler read them to
     * reach the manager's per-id arrays and this request's id.
     */
    public final NativeAdManager2 manager;
    public final AdParam adParam;

    public NativeAdLoadListener(NativeAdManager2 manager, AdParam param) {
        this.manager = manager;
        this.adParam = param;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Load success is reported before the list is checked, so a null or empty list is followed
        // by onAdFailed in the else branch.
        adParam.onLoadSuccess();
        if (list != null && list.size() > 0) {
            // Only the first response is used; any further responses in the list are ignored.
            final NativeResponse response = list.get(0);
            final NativeAdContent nativeAdBean = new NativeAdContent(AdManager.getManager().getApplication(), adParam);
            if (!TextUtils.isEmpty(response.getAdMarkUrl())) {
                // The logo arrives asynchronously, so the bitmap may be set after onContentReady
                // has already handed the content out; on error only a log line is written and the
                // content keeps no logo.
                ImageCache.obtainInstance().loadImage(AdManager.getManager().getApplication(), response.getAdMarkUrl(), new ImageCache.LoadCallback() {
                    @Override
                    public void onError(String url, String e) {
                        Log.e(XorStringDecoder.decodeString(new byte[]{}, 191), CipherStringsKt.decodeString(new byte[]{}, 225));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        nativeAdBean.setLogoBitmap(bitmap);
                    }
                });
            }
            String icon = response.getIconUrl();

            // A null icon leaves the content's icon unset, while an empty string is still passed
            // on.
            if (icon != null) {
                nativeAdBean.setIconUrl(icon);
            }
            nativeAdBean.setData(response);
            nativeAdBean.setTitle(response.getTitle());
            nativeAdBean.setDesc(response.getDesc());
            // App status 1, status 0 and any other value each get their own button label.
            switch (response.getAPPStatus()) {
                case 1:
                    nativeAdBean.setButtonText(XorStringDecoder.decodeString(new byte[]{}, 239));
                    break;
                case 0:
                    nativeAdBean.setButtonText(CipherStringsKt.decodeString(new byte[]{}, 224));
                    break;
                default:
                    nativeAdBean.setButtonText(CipherStringsKt.decodeString(new byte[]{}, 220));
                    break;
            }
            // The close handler is attached before the content is reported ready, so a later
            // dismissal can clear this id from the manager.
            adParam.setCloseHandler(new NativeAdCloseHandler(this));
            // When the host binds the content, this handler calls manager.registerView with the
            // same content and this listener's AdParam.
            nativeAdBean.setRegisterViewListener(new NativeAdRegisterHandler(this, nativeAdBean));

            // Material mode 4 takes the video path and mode 1 the image path; every other mode
            // goes to the fallback.
            switch (response.getMaterialMode()) {
                //视频
                case 4:
                    // Cover images are added only when the first URL is non-null, but the video
                    // content is reported ready even without images.
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0
                            && response.getImgUrl().get(0) != null) {
                        nativeAdBean.addImageList(response.getImgUrl());
                    }
                    nativeAdBean.setRenderType(XorStringDecoder.decodeString(new byte[]{}, 72));
                    // Each video response gets its own NativeVideoView, stored as the media view;
                    // registerView later takes it from the content when the render type matches.
                    final NativeVideoView videoView = new NativeVideoView(SdkManager.getSharedInstance().getApplication());
                    nativeAdBean.setMediaView(videoView);
                    // Player events go to whatever media listener the content holds at the moment
                    // of the event; if none is set, the event is only logged.
                    videoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 120), CipherStringsKt.decodeString(new byte[]{}, 236));
                            if (nativeAdBean.getMediaListener() != null) {
                                // One start event from the player is reported as both a load and a
                                // start of playback.
                                nativeAdBean.getMediaListener().onVideoLoad();
                                nativeAdBean.getMediaListener().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 17), XorStringDecoder.decodeString(new byte[]{}, 211));
                            if (nativeAdBean.getMediaListener() != null) {
                                nativeAdBean.getMediaListener().onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 216), XorStringDecoder.decodeString(new byte[]{}, 17));
                            if (nativeAdBean.getMediaListener() != null) {
                                nativeAdBean.getMediaListener().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            // The SDK error code and message are passed through unchanged.
                            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 44), XorStringDecoder.decodeString(new byte[]{}, 202) + vivoAdError.getCode() + XorStringDecoder.decodeString(new byte[]{}, 74) + vivoAdError.getMsg());
                            if (nativeAdBean.getMediaListener() != null) {
                                nativeAdBean.getMediaListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 210), XorStringDecoder.decodeString(new byte[]{}, 61));
                            if (nativeAdBean.getMediaListener() != null) {
                                nativeAdBean.getMediaListener().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            // Caching is only logged and is not forwarded to the media listener.
                            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 198), CipherStringsKt.decodeString(new byte[]{}, 132));
                        }
                    });
                    LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 183), XorStringDecoder.decodeString(new byte[]{}, 56) + adParam.getId());
                    adParam.onContentReady(nativeAdBean);
                    break;
                case 1:
                    if (response.getImgUrl() == null || response.getImgUrl().size() <= 0) {
                        adParam.onAdFailed(XorStringDecoder.decodeString(new byte[]{}, 85), XorStringDecoder.decodeString(new byte[]{}, 140), "", "");
                        return;
                    }
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 1) {
                        nativeAdBean.setRenderType(XorStringDecoder.decodeString(new byte[]{}, 131));
                    } else if (response.getImgUrl() != null && response.getImgUrl().size() == 1) {
                        nativeAdBean.setRenderType(CipherStringsKt.decodeString(new byte[]{}, 249));
                    }
                    nativeAdBean.addImageList(response.getImgUrl());
                    LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 190), XorStringDecoder.decodeString(new byte[]{}, 64) + adParam.getId());
                    adParam.onContentReady(nativeAdBean);
                    break;
                default:
                    if (TextUtils.equals(adParam.getPlatform(), XorStringDecoder.decodeString(new byte[]{}, 198))) {
                        nativeAdBean.setRenderType(XorStringDecoder.decodeString(new byte[]{}, 88));
                    }
                    // With no usable first image, the load fails unless the platform matches the
                    // value on the else-if branch, in which case the content is reported ready
                    // with no images.
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0
                            && response.getImgUrl().get(0) != null) {
                        if (response.getImgUrl() != null && response.getImgUrl().size() > 1) {
                            nativeAdBean.setRenderType(XorStringDecoder.decodeString(new byte[]{}, 0));
                        } else if (response.getImgUrl() != null && response.getImgUrl().size() == 1) {
                            nativeAdBean.setRenderType(CipherStringsKt.decodeString(new byte[]{}, 202));
                        }
                        nativeAdBean.addImageList(response.getImgUrl());
                    } else if (!TextUtils.equals(adParam.getPlatform(), CipherStringsKt.decodeString(new byte[]{}, 213))) {
                        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 89), CipherStringsKt.decodeString(new byte[]{}, 110));
                        adParam.onAdFailed(CipherStringsKt.decodeString(new byte[]{}, 216), CipherStringsKt.decodeString(new byte[]{}, 162), "", "");
                        return;
                    }
                    LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 194), CipherStringsKt.decodeString(new byte[]{}, 101) + adParam.getId());
                    adParam.onContentReady(nativeAdBean);
                    break;
            }
            // Reached only when no branch returned early. It replaces any earlier content with the
            // same id, and the close handler or clearTimeOutAd removes it again.
            manager.mNativeBeans.put(adParam.getId(), nativeAdBean);
        } else {
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 236), CipherStringsKt.decodeString(new byte[]{}, 219));
            adParam.onAdFailed(CipherStringsKt.decodeString(new byte[]{}, 91), CipherStringsKt.decodeString(new byte[]{}, 255), "", "");
        }
    }

    @Override
    public void onAdShow(NativeResponse response) {
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 52), XorStringDecoder.decodeString(new byte[]{}, 229));
        // The exposure is reported on every show callback.
        adParam.onExposed();
    }

    @Override
    public void onClick(NativeResponse response) {
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 122), CipherStringsKt.decodeString(new byte[]{}, 188));
        // The click is reported on every click callback.
        adParam.onAdClick();
    }

    @Override
    public void onNoAD(AdError adError) {
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 35), XorStringDecoder.decodeString(new byte[]{}, 233) + adError.getErrorCode() + XorStringDecoder.decodeString(new byte[]{}, 170) + adError.getErrorMsg());
        // The integer error code is turned into a string by concatenation and passed with the
        // message in the third and fourth slots.
        adParam.onAdFailed(CipherStringsKt.decodeString(new byte[]{}, 251), "", adError.getErrorCode() + "", adError.getErrorMsg());
    }
}
