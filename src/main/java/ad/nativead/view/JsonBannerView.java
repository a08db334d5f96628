package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dw.jjbb.vivo.R;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import ad.view.base.BaseNativeAdView;
import app.assets.secure.LogHelper;
import ads.host.ConfigStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBannerView extends BaseNativeAdView {

    public FrameLayout mBaseLayout;
    public View mBaseBackground;
    public TextView mAdTitleTv;
    public FrameLayout mBaseImgFL;
    public LinearLayout mSubAdLayout;

    public JsonBannerView(@NonNull Context context, NativeAdContent nativeAdData) {
        super(context, nativeAdData);
        LogHelper.i(CipherStringsKt.decode(new byte[]{}, 13),
                CipherStringsKt.decode(new byte[]{}, 40) + nativeAdData);
    }


    @Override
    public void initView() {
        mBaseImgFL = new FrameLayout(getContext());
        mBaseBackground = new View(getContext());
        mAdTitleTv = new TextView(getContext());

        mBaseLayout = new FrameLayout(getContext());
        mSubAdLayout = new LinearLayout(getContext());
        mSubAdLayout.setOrientation(LinearLayout.HORIZONTAL);

        mBaseLayout.addView(mBaseImgFL);
        mBaseLayout.addView(mBaseBackground);
        mBaseLayout.addView(mAdTitleTv);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mBaseLayout, layoutParams);

        mBaseImgFL.setId(R.id.pet);
        mBaseBackground.setId(R.id.bch);
        mAdTitleTv.setId(R.id.ofq);
        mBaseBackground.setBackgroundColor(Color.TRANSPARENT);
        mAdTitleTv.setBackgroundColor(Color.TRANSPARENT);
        mSubAdLayout.setId(R.id.wd5);

        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(mBaseLayout);
        builder.setCallToActionId(R.id.ofq);
        builder.setTextId(R.id.pet);
        builder.setDescId(R.id.wd5);
        binderBuilder = builder;
    }

    @Override
    public void addAdView(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mBaseImgFL.addView(view, layoutParams);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageViews = new ImageView(getContext());
        imageViews.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageViews.setId(R.id.gwq);
        imageViews.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mBaseImgFL.addView(imageViews, layoutParams);
    }

    @Override
    public String getAdUrl() {
        return XorStringDecoder.decode(new byte[]{}, 245);
    }

    @Override
    public boolean isValid() {
        try {
            String configJson = ConfigStore.getString(XorStringDecoder.decode(new byte[]{}, 183));
            JSONObject baseJsonObject = new JSONObject(configJson);
            LogHelper.i(CipherStringsKt.decode(new byte[]{}, 101),
                    CipherStringsKt.decode(new byte[]{}, 244) + configJson);

            JSONObject imgJsonObject = baseJsonObject.optJSONObject(CipherStringsKt.decode(new byte[]{}, 4));
            JSONArray layoutJsonArray = baseJsonObject.optJSONArray(XorStringDecoder.decode(new byte[]{}, 10));

            if (layoutJsonArray != null && layoutJsonArray.length() > 0 && imgJsonObject != null) {
                JSONObject trueBgJsonObject = layoutJsonArray.optJSONObject(0);
                JSONObject titleJsonObject = null;
                if (layoutJsonArray.length() > 1) {
                    titleJsonObject = layoutJsonArray.optJSONObject(1);
                    if (titleJsonObject != null) {
                        String titleBgHexColor = titleJsonObject.optString(CipherStringsKt.decode(new byte[]{}, 189));
                        if (!TextUtils.isEmpty(titleBgHexColor) && titleBgHexColor.contains(XorStringDecoder.decode(new byte[]{}, 213))) {
                            mAdTitleTv.setBackgroundColor(Color.parseColor(titleBgHexColor));
                        }
                    }
                }
                String bgHexColor = trueBgJsonObject.optString(CipherStringsKt.decode(new byte[]{}, 177));
                if (!TextUtils.isEmpty(bgHexColor) && bgHexColor.contains(XorStringDecoder.decode(new byte[]{}, 184))) {
                    mBaseBackground.setBackgroundColor(Color.parseColor(bgHexColor));
                }
                int x = trueBgJsonObject.optInt(CipherStringsKt.decode(new byte[]{}, 238));
                int y = trueBgJsonObject.optInt(CipherStringsKt.decode(new byte[]{}, 18));
                int width = trueBgJsonObject.optInt(XorStringDecoder.decode(new byte[]{}, 163));
                int height = trueBgJsonObject.optInt(CipherStringsKt.decode(new byte[]{}, 142));
                int x2 = x + width;
                int y2 = y + height;

                int titleX = x;
                int titleY = y;
                int titleWidth = width;
                int titleHeight = height;
                int titleX2 = x + width;
                int titleY2 = y + height;
                if (titleJsonObject != null) {
                    titleX = titleJsonObject.optInt(CipherStringsKt.decode(new byte[]{}, 21));
                    titleY = titleJsonObject.optInt(XorStringDecoder.decode(new byte[]{}, 10));
                    titleWidth = titleJsonObject.optInt(XorStringDecoder.decode(new byte[]{}, 104));
                    titleHeight = titleJsonObject.optInt(XorStringDecoder.decode(new byte[]{}, 166));
                    titleX2 = titleX + titleWidth;
                    titleY2 = titleY + titleHeight;
                }

                int imgX = imgJsonObject.optInt(XorStringDecoder.decode(new byte[]{}, 116));
                int imgY = imgJsonObject.optInt(CipherStringsKt.decode(new byte[]{}, 177));
                int imgWidth = imgJsonObject.optInt(CipherStringsKt.decode(new byte[]{}, 80));
                int imgHeight = imgJsonObject.optInt(CipherStringsKt.decode(new byte[]{}, 190));
                int imgX2 = imgX + imgWidth;
                int imgY2 = imgY + imgHeight;

                //计算三个子视图的外接矩形
                int minX = Math.min(Math.min(x, titleX), imgX);
                int minY = Math.min(Math.min(y, titleY), imgY);
                int maxX = Math.max(Math.max(x2, titleX2), imgX2);
                int maxY = Math.max(Math.max(y2, titleY2), imgY2);
                int finalWidth = maxX - minX;
                int finalHeight = maxY - minY;

                FrameLayout.LayoutParams baseLayoutParams = new FrameLayout.LayoutParams(finalWidth, finalHeight);
                baseLayoutParams.topMargin = minY;
                baseLayoutParams.leftMargin = minX;
                setLayoutParams(baseLayoutParams);

                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(width, height);
                bgParams.topMargin = y - minY;
                bgParams.leftMargin = x - minX;
                mBaseBackground.setLayoutParams(bgParams);

                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(titleWidth, titleHeight);
                titleParams.topMargin = titleY - minY;
                titleParams.leftMargin = titleX - minX;
                mAdTitleTv.setLayoutParams(titleParams);

                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                imgParams.topMargin = imgY - minY;
                imgParams.leftMargin = imgX - minX;
                mBaseImgFL.setLayoutParams(imgParams);
            }

        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mBaseImgFL.addView(mSubAdLayout, layoutParams2);
        addSourceAndLogo(mSubAdLayout);

        views.add(mBaseBackground);
        views.add(mBaseImgFL);
        views.add(mAdTitleTv);
        return true;
    }
}
