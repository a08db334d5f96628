/*
 * Carries the content of one native ad on top of AdEvent. Callers fill its fields through the
 * setters, and renderers read them back through the getters, several of which override AdEvent.
 * The fields such as mTitle, mDesc and mImageList are declared in AdEvent, so this class only
 * stores and returns references to them.
 */
package app.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ads.host.AdParam;

public class NativeAdContent extends AdEvent {
    public NativeAdContent(Context context, AdParam mADParam) {
        super(context, mADParam);
    }

    public MediaListener2 getMediaListener() {
        return mMediaListener;
    }

    public void setRegisterListener(GroupRegisterCallback registerListener) {
        this.mRegisterListener = registerListener;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.mLogoBitmap = logoBitmap;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public void setButtonText(String mButtonText) {
        this.mButtonText = mButtonText;
    }

    @Override
    public String getButtonText() {
        return mButtonText;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public AdParam getAdParam() {
        return mADParam;
    }

    /**
     * Appends rather than replaces, so repeated calls build up the list, duplicates included; a
     * null argument makes addAll throw.
     */
    public void addImageList(List<String> imageUrlList) {
        mImageList.addAll(imageUrlList);
    }

    /**
     * data is an untyped object set through setData, so callers must cast it back to whatever type
     * they stored.
     */
    public Object getData() {
        return data;
    }

    public void setRegisterViewListener(AdRegisterCallback registerViewListener) {
        this.mRegisterViewListener = registerViewListener;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }
}
