/*
 * Builds and runs a native ad card. initView first calls setupLayout to inflate one of two layouts
 * picked by the ad's style type, then registers the title, description and action views with a
 * binder builder and the shared views list, and hides the close control. addAdView and showBitmap
 * each stack a background image, an overlay drawable, the ad media and buttonLayout inside
 * contentFrame. loadAd shows the close control, optionally after a delay, and starts an endless
 * pulse animation on the button layout. Fields assigned in initView are read by every other
 * method, so initView must run first.
 */
package ad.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dw.jjbb.vivo.R;
import com.adview.AdFrameLayout;

import ads.host.AdViewHost;
import app.ads.nativead.AdEvent;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import ad.view.base.BaseNativeAdView;
import image.cache.ImageCache;
import app.assets.secure.LogHelper;
import app.crypto.strings.XorStringDecoder;

public class PromoCard extends BaseNativeAdView {

 public ImageView closeView;
 public LinearLayout buttonLayout;
 public TextView descView;

 public TextView actionButton;
 /**
  * Holds the bitmap that close() recycles: a copy made in showBitmap, or a bitmap delivered by the
  * image loader in loadBackground.
  */
 public Bitmap cachedBitmap2;
 public View rootView;
 public TextView titleView;
 /**
  * Is 16 or 17 once setupLayout has run; formatButtonText only reformats text when it is 16.
  */
 public int styleType;
 public AdFrameLayout contentFrame;
 public int layoutRes;

 public PromoCard(@NonNull Context context, @NonNull NativeAdContent config) {
  super(context, config);


 }


 @Override
 public void showBitmap(Bitmap bitmap) {
  // The media is scaled to fit without cropping and sits above the background layers added by
  // loadBackground.
  ImageView bigImageView = new ImageView(getContext());
  bigImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
  bigImageView.setImageBitmap(bitmap);
  bigImageView.setId(R.id.gwq);
  FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
  imgParams.gravity = Gravity.CENTER;
  FrameLayout.LayoutParams buttonParams;

  // Bitmap.copy returns a new RGB_565 bitmap, so close() recycles this copy and not the caller's
  // bitmap. If the conversion fails it returns null, and loadBackground then falls back to the
  // content's image URL.
  cachedBitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
  loadBackground(contentFrame, cachedBitmap2);
  contentFrame.addView(bigImageView, imgParams);

  buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

  buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

  // buttonLayout is added last so it draws on top. A view that already has a parent cannot be
  // added again, so only one call to showBitmap or addAdView can succeed per card.
  contentFrame.addView(buttonLayout, buttonParams);
  addSourceAndLogo(buttonLayout);

 }

 @Override
 public void loadAd(AdViewHost adViewHost, String str) {
  super.loadAd(adViewHost, str);

  // With a positive delay the close control appears later through a Handler on the calling
  // thread's looper; otherwise it appears at once.
  int delay = getDelayMillis(adParam);
  if (delay > 0) {
   new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {
     closeView.setVisibility(View.VISIBLE);
    }
   }, delay);
  } else {
   closeView.setVisibility(View.VISIBLE);
  }

  // Both animators drive the same view through 1 → 0.8 → 1. They repeat forever, with each cycle
  // lasting the set's 1000 ms duration.
  View animatedView = rootView.findViewById(R.id.btn_layout);
  ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(animatedView,
                                                 XorStringDecoder.decode(new byte[]{}, 26),
                                                 new float[]{1f, 0.8f, 1f});
  ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(animatedView,
                                                 XorStringDecoder.decode(new byte[]{}, 221),
                                                 new float[]{1f, 0.8f, 1f});

  // 设置动画循环次数
  firstAnimator.setRepeatCount(ObjectAnimator.INFINITE);
  secondAnimator.setRepeatCount(ObjectAnimator.INFINITE);
  // 创建动画集合并设置动画时长
  AnimatorSet animatorSet = new AnimatorSet();
  // The set is stored in the inherited animator field before it starts, so other code can reach it
  // later.
  animator = animatorSet;
  animatorSet.setDuration(1000);
  // 播放动画集合
  animatorSet.play(firstAnimator).with(secondAnimator);
  animatorSet.start();


 }

 @Override
 public String getAdUrl() {
  // Returns a fixed decoded string that does not depend on the ad content.
  return XorStringDecoder.decode(new byte[]{}, 242);
 }

 @Override
 public boolean isValid() {

  // Always returns true. As a side effect it makes the card fill its parent, centred.
  FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
  params.gravity = Gravity.CENTER;
  setLayoutParams(params);
  return true;
 }

 public final void setupLayout() {
  styleType = adParam.getStyleType();
  // An unknown style, for example 5, is reported through adParam, falls back to 16 and uses the
  // same layout as 16.
  switch (styleType) {
   case 16:
    layoutRes = R.layout.ogl;

    break;
   case 17:
    layoutRes = R.layout.fg8;

    break;
   default:
    styleType = 16;
    adParam.reportEvent(XorStringDecoder.decode(new byte[]{}, 222),
                        XorStringDecoder.decode(new byte[]{}, 57));
    layoutRes = R.layout.ogl;

    break;
  }


  FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
  rootParams.gravity = Gravity.CENTER;

  // The layout is inflated with no parent, so rootParams supply its size: full width, content
  // height, centred.
  addView(LayoutInflater.from(getContext())
           .inflate(layoutRes, null), rootParams);
  setBackgroundColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 82)));
  // rootView must exist before initView builds the binder and before bindButton attaches its
  // layout listener.
  rootView = findViewById(R.id.bch);

 }

 public final void loadBackground(AdFrameLayout frame, Bitmap bitmap) {

  // With a bitmap, the layers are the image view and then the full-size overlay drawable stretched
  // over it.
  if (bitmap != null) {
   frame.addView(createImageView(getContext(), bitmap),
                 new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
   ImageView bgView = new ImageView(getContext());
   bgView.setScaleType(ImageView.ScaleType.FIT_XY);
   bgView.setImageResource(R.drawable.xat);
   frame.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
  } else {
   String url = getFirstImageUrl();
   if (!TextUtils.isEmpty(url)) {

    // The image view is added empty so the layer order matches the bitmap branch. The downloaded
    // bitmap is filled in later by the callback.
    ImageView imageView = createImageView(getContext(), null);
    frame.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


    ImageView bgView = new ImageView(getContext());
    bgView.setScaleType(ImageView.ScaleType.FIT_XY);
    bgView.setImageResource(R.drawable.xat);
    frame.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    loadBigImage(url, new ImageCache.LoadCallback() {
     @Override
     public void onSuccess(String url, Bitmap bitmap) {
      // If adParam has been cleared by the time the load finishes, the result is only logged and
      // the views are left as they are.
      if (adParam == null) {
       LogHelper.logInfo(
        XorStringDecoder.decode(new byte[]{}, 205),
        XorStringDecoder.decode(new byte[]{}, 93));
       return;
      }

      // A successful callback with a null bitmap leaves the image empty and gives the frame a
      // solid colour.
      if (bitmap == null) {
       LogHelper.logDebug(
        XorStringDecoder.decode(new byte[]{}, 89),
        XorStringDecoder.decode(new byte[]{}, 7));
       frame.setBackgroundColor(
        Color.parseColor(XorStringDecoder.decode(new byte[]{}, 55)));
       return;
      }

      LogHelper.logDebug(
       XorStringDecoder.decode(new byte[]{}, 92),
       XorStringDecoder.decode(new byte[]{}, 19));
      // Storing the downloaded bitmap here means close() recycles it.
      cachedBitmap2 = bitmap;
      imageView.setImageBitmap(bitmap);
     }

     @Override
     public void onError(String url, String error) {
      if (adParam == null) {
       LogHelper.logInfo((XorStringDecoder.decode(new byte[]{}, 176)),
                         XorStringDecoder.decode(new byte[]{}, 115));
       return;
      }

      LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 151),
                         XorStringDecoder.decode(new byte[]{}, 109) + error);

      frame.setBackgroundColor(
       Color.parseColor(XorStringDecoder.decode(new byte[]{}, 91)));
     }
    });
   } else {
    // With neither a bitmap nor a URL, no image views are added and only a background colour is
    // set.
    frame.setBackgroundColor(
     Color.parseColor(XorStringDecoder.decode(new byte[]{}, 240)));
   }
  }

  LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 226),
                     XorStringDecoder.decode(new byte[]{}, 250));
 }

 public final String formatButtonText(String text) {
  // Example: with style 16, "ABCD" becomes "AB", then a decoded separator, then "CD". A
  // three-letter text, or style 17, is returned unchanged.
  if (!TextUtils.isEmpty(text) && text.length() == 4 && styleType == 16) {
   return text.substring(0, 2) +
          XorStringDecoder.decode(new byte[]{}, 252) +
          text.substring(2);
  }
  return text;
 }

 @Override
 public void close() {
  super.close();
  // The field is set to null after recycling, so a second close() skips the recycle.
  if (cachedBitmap2 != null && !cachedBitmap2.isRecycled()) {

   cachedBitmap2.recycle();
   cachedBitmap2 = null;
  }
 }

 public final void bindButton(TextView button) {
  // Consume clicks on the card itself
  setOnClickListener(new OnClickListener() {
   @Override
   public void onClick(View v) {
   }
  });

  // Progress updates are ignored. A failure restores the configured button text, while finished
  // and installed show fixed texts. All three change the button only when the configured text is
  // non-empty.
  config.setDownloadListener(new AdEvent.DownloadListener() {
   @Override
   public void downloadActive(int percent) {

   }

   @Override
   public void downloadFailed(int reason, String errorMsg) {
    if (!TextUtils.isEmpty(config.getButtonText())) {
     if (button != null) {
      button.setText(
       formatButtonText(config.getButtonText()));
     }
    }
   }

   @Override
   public void downloadFinished() {
    if (!TextUtils.isEmpty(config.getButtonText())) {
     if (button != null) {
      button.setText(formatButtonText(
       XorStringDecoder.decode(new byte[]{}, 9)));
     }
    }
   }

   @Override
   public void appInstalled() {
    if (!TextUtils.isEmpty(config.getButtonText())) {
     if (button != null) {
      button.setText(formatButtonText(
       XorStringDecoder.decode(new byte[]{}, 194)));
     }
    }
   }
  });

  rootView.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

           @Override
           public void onGlobalLayout() {
            // While the content view is narrower or shorter than rootView, it is given rootView's
            // size and the listener stays registered. Example: root 1080×600 and content 1080×400
            // trigger a resize. At 1080×600 the next pass removes the listener.
            FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();

            int newWidth = rootView.getWidth();
            int newHeight = rootView.getHeight();
            View contentView = rootView.findViewById(R.id.whs);

            int oldWidth = contentView.getWidth();
            int oldHeight = contentView.getHeight();


            if (oldWidth < newWidth || oldHeight < newHeight) {
             rootParams.width = newWidth;
             rootParams.height = newHeight;

             contentView.setLayoutParams(rootParams);

             return;
            }

            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

           }
          });
  // Tapping the close control runs this card's close(), which also recycles cachedBitmap2.
  closeView.setOnClickListener(new OnClickListener() {
   @Override
   public void onClick(View v) {
    close();
   }
  });
 }

 @Override
 public void addAdView(View view) {
  FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
  rootParams.gravity = Gravity.CENTER;

  FrameLayout.LayoutParams buttonParams;

  // The 1.6 ratio is set on contentFrame and then logged with the same value.
  contentFrame.setAspectRatio(1.6f);
  LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 109),
                     XorStringDecoder.decode(new byte[]{}, 239) + (1.6f));
  // A null big bitmap from the config sends loadBackground down its URL path.
  loadBackground(contentFrame, config.getBigBitmap());

  // A ConstraintLayout is added with the layout params it already has. Any other view fills the
  // frame, centred.
  if (view instanceof ConstraintLayout) {
   contentFrame.addView(view);
  } else {
   contentFrame.addView(view, rootParams);
  }

  buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

  buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

  contentFrame.addView(buttonLayout, buttonParams);
  addSourceAndLogo(buttonLayout);

 }

 @Override
 public void initView() {

  setupLayout();
  // The builder maps layout ids to the action, text, description, title and icon slots, and is
  // stored in the inherited binderBuilder.
  NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(rootView);
  builder.setCallToActionId(R.id.ofq);
  builder.setTextId(R.id.pet);
  builder.setDescId(R.id.wd5);

  builder.setTitleId(R.id.title_text);

  builder.setIconId(R.id.iy3);
  binderBuilder = builder;

  closeView = findViewById(R.id.close_view);
  buttonLayout = new LinearLayout(getContext());

  titleView = findViewById(R.id.title_text);
  contentFrame = findViewById(R.id.pet);
  descView = findViewById(R.id.iy3);
  actionButton = findViewById(R.id.ofq);

  buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
  buttonLayout.setId(R.id.wd5);
  // Views in this list are the ones the base class tracks for the ad; the title is added later
  // only if it exists.
  views.add(rootView);
  views.add(contentFrame);
  views.add(actionButton);

  String description;
  if (!TextUtils.isEmpty(config.getDesc())) {
   description = config.getDesc();
  } else {
   description = "";
  }

  if (!TextUtils.isEmpty(description)) {
   descView.setText(description);
  } else {
   // INVISIBLE rather than GONE keeps the description's space in the layout.
   descView.setVisibility(View.INVISIBLE);
  }

  String buttonText = config.getButtonText();
  String formattedButtonText;
  if (!TextUtils.isEmpty(buttonText)) {
   formattedButtonText = formatButtonText(buttonText);
  } else {
   // Without configured text, a fixed decoded label is used, still passed through
   // formatButtonText.
   formattedButtonText = formatButtonText(
    XorStringDecoder.decode(new byte[]{}, 175));
  }

  actionButton.setText(formattedButtonText);

  if (titleView != null) {
   String title;
   if (!TextUtils.isEmpty(this.config.getTitle())) {
    title = this.config.getTitle();
   } else {
    title = XorStringDecoder.decode(new byte[]{}, 136);
   }

   titleView.setText(title);
   views.add(titleView);

  }

  bindButton(actionButton);
  // The close control stays hidden until loadAd reveals it.
  closeView.setVisibility(INVISIBLE);
 }
}
