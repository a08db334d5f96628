/*
 * Loads native ads through the SDK and wraps the host's ad view in the SDK's container so that
 * exposures and clicks are tracked. loadAD may hold back the first request until three seconds
 * after initialization. loadNativeAD then creates a NativeAdLoadListener for each request, and
 * that listener fills mNativeBeans. NativeAdRegisterHandler calls registerView when content is
 * bound, while NativeAdCloseHandler and clearTimeOutAd clear the entries for an id. A single
 * videoView field is shared by the pause, resume, close and destroy methods, and an
 * activity-lifecycle callback resumes it.
 */
package ad.banner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dw.jjbb.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ad.view.helper.AdInitializer;
import ads.host.AdManager;
import ads.host.AdParam;
import app.ads.nativead.NativeAdContent;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;
import app.toast.ScreenUtils;
import app.analytics.SdkManager;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class NativeAdManager2 {

    //原生广告缓存
    SparseArray<NativeAdContent> mNativeBeans = new SparseArray<>();

    /**
     * Keyed by request id like mNativeBeans, and package-visible so NativeAdCloseHandler can
     * remove entries; clearTimeOutAd also detaches the view from its parent.
     */
    SparseArray<View> mNativeViews = new SparseArray<>();

    private static final String TAG = null;

    /**
     * Holds the params of video ads registered with a media view, keyed by id; clearTimeOutAd
     * removes them.
     */
    private SparseArray<AdParam> msgParams = new SparseArray<>();

    /**
     * Only the very first loadAD call can be delayed, because this flag is cleared on that call.
     */
    private boolean isFirstTime = true;

    private int plaqueWidth = -1;

    /**
     * Holds only the most recently registered video view, so a later video registration replaces
     * it for pause, resume and close.
     */
    private NativeVideoView videoView;

    /**
     * Set after the first layout of a video container from its first child's class name; when
     * true, onResume starts playback without pausing first.
     */
    public boolean isQQVideo;

    /**
     * Only resumes of this activity, recorded at the last registerView call, trigger onResume.
     */
    private Activity currentActivity;

    public NativeAdManager2() {
        // The callback is registered on the application when the manager is built; of all the
        // lifecycle events, only resume does any work.
        SdkManager.getSharedInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Returns early with onAdError when the content has no SDK response. Otherwise a parented view
     * is swapped for the container, and the view becomes the container's child. A parentless view
     * instead has its children moved into the container, which is then added back centered at full
     * width.
     */
    final void registerView(ViewGroup viewGroup, List<View> clicks,
                      AdParam param, ViewGroup.LayoutParams params, NativeAdContent nativeAdBean) {
        NativeResponse response = (NativeResponse) nativeAdBean.getData();
        if (response == null) {
            param.onAdError(XorStringDecoder.decodeString(new byte[]{}, 216), CipherStringsKt.decodeString(new byte[]{}, 151), "", "");
            return;
        }
        currentActivity = AdManager.getManager().getCurrentActivity();
        View targetView;
        VivoNativeAdContainer container = new VivoNativeAdContainer(SdkManager.getSharedInstance().getApplication());
        ViewGroup viewGroupParent = (ViewGroup) viewGroup.getParent();
        if (viewGroupParent != null) {
            // When the caller passes no params, the view's own layout params are reused, so the
            // container takes the same slot in the parent.
            if (params == null) {
                params = viewGroup.getLayoutParams();
            }
            viewGroupParent.removeView(viewGroup);
            viewGroupParent.addView(container, params);
            container.addView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // The children are copied first because removing them while indexing would shift
            // positions: after child 0 is removed, child 1 becomes index 0.
            List<View> childViews = new ArrayList<>();
            List<ViewGroup.LayoutParams> childViewsLayoutParams = new ArrayList<>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                childViews.add(viewGroup.getChildAt(i));
                childViewsLayoutParams.add(viewGroup.getChildAt(i).getLayoutParams());
            }
            for (int j = 0; j < childViews.size(); j++) {
                try {
                    targetView = childViews.get(j);
                    viewGroup.removeView(targetView);
                    ViewGroup.LayoutParams childLayout = childViewsLayoutParams.get(j);
                    container.addView(targetView, childLayout);
                } catch (Exception e) {
                    LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 186), XorStringDecoder.decodeString(new byte[]{}, 139) + e.getMessage());
                }
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            viewGroup.addView(container, layoutParams);
        }

        // Only the matching render type registers a media view; other content, and a video content
        // without a view, registers the container alone.
        if (TextUtils.equals(nativeAdBean.getRenderType(), XorStringDecoder.decodeString(new byte[]{}, 48))) {
            NativeVideoView videoView = (NativeVideoView) nativeAdBean.getMediaView();
            if(videoView != null){
                this.videoView = videoView;
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout, so the check runs once
                        // per registration.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View view = container.findViewById(R.id.sw5);
                        // isQQVideo changes only when the container has a child and a view with id
                        // sw5 exists; otherwise it keeps its previous value. The first child is
                        // cast to ViewGroup.
                        if(container.getChildCount() > 0){
                            if(view != null){
                                ViewGroup firstChild = (ViewGroup) container.getChildAt(0);
                                if (firstChild.getClass().getName().contains(XorStringDecoder.decodeString(new byte[]{}, 254))) {
                                    isQQVideo = true;
                                }else{
                                    isQQVideo = false;
                                }
                            }
                        }
                    }
                });
                // The param is stored before the SDK registration call so that clearTimeOutAd can
                // drop it by id.
                msgParams.put(param.getId(),param);
                response.registerView(container, container, videoView);
            }else {
                response.registerView(container, container);
            }
        } else {
            response.registerView(container, container);
        }
    }

    /**
     * The view is looked up before its entry is removed, so it can still be detached from its
     * parent.
     */
    public void clearTimeOutAd(AdParam param) {
        int id = param.getId();
        mNativeBeans.remove(id);
        msgParams.remove(id);
        ScreenUtils.removeFromParent(mNativeViews.get(id));
        mNativeViews.remove(param.getId());
    }

    public void closeMsg(AdParam param) {
        // Acts on the single shared video view whichever ad is passed. Clearing the field makes
        // later onPause, onResume and onDestroy calls do nothing until another video is
        // registered.
        if (videoView != null) {
            videoView.pause();
            videoView.release();
            videoView = null;
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 153), CipherStringsKt.decodeString(new byte[]{}, 99));
        }
        isQQVideo = false;
    }

    public void loadAD(AdParam param) {
        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 199), XorStringDecoder.decodeString(new byte[]{}, 30) + param.getId() + CipherStringsKt.decodeString(new byte[]{}, 205) + param.getPlatform());
        if (isFirstTime) {
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 12), CipherStringsKt.decodeString(new byte[]{}, 210));
            isFirstTime = false;
            // For example, if initialization happened at time T and this call comes at T+1200 ms,
            // diffTime is 1200 and the load is posted 1800 ms later. A diffTime of 3000 or more,
            // or 0 or less, loads at once, and later calls load immediately even while that post
            // is pending.
            long diffTime = System.currentTimeMillis() - AdInitializer.getInstance().getInitTime();
            // wait until 3 seconds have passed since initialization
            if (diffTime < 3000 && diffTime > 0) {
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 35), CipherStringsKt.decodeString(new byte[]{}, 166));
                        loadNativeAD(param);
                    }
                }, 3000 - diffTime);
                return;
            }
        }
        loadNativeAD(param);
    }

    public void loadNativeAD(AdParam param) {
        // When this param value matches, the request fails before any SDK object is created.
        if (TextUtils.equals(param.getParam(XorStringDecoder.decodeString(new byte[]{}, 201)), XorStringDecoder.decodeString(new byte[]{}, 46))) {
            param.onAdFailed("load", "", "", "not loaded as a native ad");
            return;
        }
        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 226), XorStringDecoder.decodeString(new byte[]{}, 37) + param.getId() + XorStringDecoder.decodeString(new byte[]{}, 124) + param.getPlatform());
        //新建一个参数类
        VivoNativeAd nativeAd = new VivoNativeAd(SdkManager.getSharedInstance().getTopActivity(), new NativeAdParams.Builder(param.getAdCode()).build(), new NativeAdLoadListener(this, param));
        nativeAd.loadAd();
    }

    public void onDestroy() {
        // The video is released but the field is kept; isQQVideo is reset only when a video
        // exists.
        if (videoView != null) {
            videoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        // Without a registered video this call does nothing.
        if (videoView != null) {
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 230), CipherStringsKt.decodeString(new byte[]{}, 222));
            videoView.pause();
        }
    }

    public void onResume() {
        if (videoView != null) {
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 199), XorStringDecoder.decodeString(new byte[]{}, 234) + isQQVideo);
            try {
                // When isQQVideo is false the video is paused and then started; when true it is
                // started directly. Any error is printed and swallowed.
                if (!isQQVideo) videoView.pause();
                videoView.start();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
