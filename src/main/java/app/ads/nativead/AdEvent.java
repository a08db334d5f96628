package app.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.host.AdParam;

/**
 * The content of one loaded native ad (texts, images, media view, the platform's own ad object) and the
 * hooks its view uses: click and exposure areas are registered through the platform's callback, link
 * clicks and download state go to the listeners the view sets.
 */
public class AdEvent {
    /** Registers a view bound through a binder as the ad's click and exposure area. */
    public interface GroupRegisterCallback {
        void registerAd(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    /** The download state of the ad's app. */
    public interface DownloadListener {
        void downloadActive(int progress);

        void downloadFailed(int code, String message);

        void downloadFinished();

        void appInstalled();
    }

    /** The video's events. */
    public interface MediaListener2 {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoError(int code, String message);

        void onVideoAdComplete();
    }

    /** The links of the app-info row. */
    public static class LinkKind {
        public enum LinkAction {
            PRIVACY, PERMISSION, INTRODUCE
        }
    }

    protected final Context context;
    protected MediaListener2 mMediaListener;
    protected GroupRegisterCallback mRegisterListener;
    protected AdRegisterCallback mRegisterViewListener;
    protected DownloadListener downloadListener;
    protected Object data;
    protected String mTitle;
    protected String mDesc;
    protected String mButtonText;
    protected String mIconUrl;
    protected Bitmap mLogoBitmap;
    protected Bitmap bigBitmap;
    protected String renderType;
    protected View mediaView;
    protected AdParam mADParam;
    protected final List<String> mImageList = new ArrayList<>();

    public AdEvent(Context context, AdParam adParam) {
        this.context = context;
        this.mADParam = adParam;
    }

    public AdParam getADParam() {
        return mADParam;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public View getMediaView() {
        return mediaView;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public Bitmap getAdLogo() {
        return mLogoBitmap;
    }

    public String getAdSource() {
        return mADParam.getAdSource();
    }

    public String getAdName() {
        return mADParam.getParamValue("app_name");
    }

    public String getAdCompany() {
        return mADParam.getParamValue("app_company");
    }

    public String getAdVersion() {
        return mADParam.getParamValue("app_version");
    }

    public String getRenderType() {
        return renderType;
    }

    public int getStyle() {
        return mADParam.getStyleType();
    }

    /** A link of the app-info row was tapped: its page opens as a click of the ad. */
    public void onViewClick(LinkKind.LinkAction action, View view) {
        mADParam.reportEvent("link", action.name());
        view.performClick();
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void registerView(NativeAdViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(binder, clickViews, layoutParams);
        }
    }

    public void registerView(ViewGroup viewGroup, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        if (mRegisterListener != null) {
            mRegisterListener.registerAd(viewGroup, clickViews, layoutParams instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) layoutParams : null);
        }
    }

    public void destroy() {
        if (bigBitmap != null) {
            bigBitmap.recycle();
            bigBitmap = null;
        }
        mRegisterListener = null;
        mRegisterViewListener = null;
        downloadListener = null;
    }
}
