/*
 * Shows a native ad as a wide banner whose height comes from the config style and whose width is
 * six times that height, with a Glide-loaded background behind a media frame. initView inflates
 * the layout, stores its child views in fields, sets binderBuilder and adds the root and media
 * views to views. isValid then sizes this view, the background and the close button, and may widen
 * the host container. close puts that width back before calling the base close, so initView must
 * run before the other methods.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dw.jjbb.vivo.R;
import com.adview.AdFrameLayout;

import ads.host.AdManager;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import ad.view.base.BaseNativeAdView;
import app.toast.DensityUtil2;
import app.crypto.strings.XorStringDecoder;

public class NativeGifAdView extends BaseNativeAdView {
    public AdFrameLayout mediaView;
    public ImageView gifBgView;
    public ImageView closeView;
    /**
     * Container width saved before widening; zero means no widening was recorded, so close leaves
     * the container alone.
     */
    public int originalWidth;
    public View rootView;
    public NativeGifAdView(@NonNull Context context, NativeAdContent nativeAdContent) {
        super(context, nativeAdContent);
    }

    @Override
    public void addAdView(View view) {
        mediaView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    @Override
    public void initView() {
        rootView = LayoutInflater.from(getContext())
            .inflate(R.layout.w41, null);
        addView(rootView);
        mediaView = rootView.findViewById(R.id.pet);
        closeView = rootView.findViewById(R.id.close_view);
        LinearLayout logoLayout =rootView.findViewById(R.id.wd5);
        gifBgView=rootView.findViewById(R.id.ik4);
        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(rootView);
        // Both binder ids point at the media frame and the logo layout rather than at separate
        // text views.
        builder.setTextId(R.id.pet);
        builder.setDescId(R.id.wd5);
        binderBuilder = builder;
        mediaView.setAspectRatio(1.6f);
        mediaView.setScaleMode(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifBgView);
        addSourceAndLogo(logoLayout);
        // Collected views are the root and the media frame, not the close button.
        views.add(rootView);
        views.add(mediaView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /*gif宽高 即6:1*/
    @Override
    public boolean isValid(){
        int style = config.getStyle();
        int minH= DensityUtil2.dpToPx(getContext(),50);
        ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
        // Any style other than 7 or 8 keeps the 50dp height and leaves the close button unchanged.
        if(style==7){
            minH=DensityUtil2.dpToPx(getContext(),80);
            // Both styles give a 20dp close button, since 80dp/4 and 100dp/5 are equal, apart from
            // integer rounding in pixels.
            layoutParams.height=minH/4;
            closeView.setLayoutParams(layoutParams);
        }else if(style==8){
            minH=DensityUtil2.dpToPx(getContext(),100);
            layoutParams.height=minH/5;
            closeView.setLayoutParams(layoutParams);
        }
        // Example: style 7 at density 2 gives minH 160px, close button 40px and width 960px.
        int w=minH*6;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w,minH);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(lp);
        ViewGroup.LayoutParams layoutParams1 = gifBgView.getLayoutParams();
        layoutParams1.width=w;
        layoutParams1.height=minH;
        gifBgView.setLayoutParams(layoutParams1);

        //容器宽度不足时加宽, 关闭时恢复原宽度
        ViewGroup parent = AdManager.getManager().getContainer(XorStringDecoder.decode(new byte[]{}, 7));
        if(parent!=null){
            ViewGroup.LayoutParams layoutParams2 = parent.getLayoutParams();
            int oldWidth = layoutParams2.width;
            // A width of MATCH_PARENT or WRAP_CONTENT is negative, so it always counts as narrower
            // and is saved as originalWidth for close to restore.
            if(w>oldWidth){
                originalWidth=oldWidth;
                layoutParams2.width=w;
                parent.setLayoutParams(layoutParams2);
            }
        }

        // Always returns true; sizing is the method's real effect.
        return true;
    }

    @Override
    public void close(){
        ViewGroup parent = AdManager.getManager().getContainer(XorStringDecoder.decode(new byte[]{}, 149));
        if(parent!=null&&originalWidth!=0){
            ViewGroup.LayoutParams layoutParams2 = parent.getLayoutParams();
            layoutParams2.width=originalWidth;
            parent.setLayoutParams(layoutParams2);
        }
        // Restoring first lets the container regain its width before the base close runs.
        super.close();
    }

    @Override
    public String getAdUrl(){
        return XorStringDecoder.decode(new byte[]{}, 123);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Wrap width with full height plus FIT_CENTER scales the bitmap to the frame height; it is
        // added on top of any existing children.
        mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
