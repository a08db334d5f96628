/*
 * Builds an interstitial ad dialog, fills it from the dialog's image state, and reports clicks and
 * dismissal. The constructor fixes the dialog width. addContentViews creates the whole view tree
 * once, and initSubViews then shows, hides and binds parts of it, so initSubViews depends on
 * fields that only addContentViews assigns. Clickable ad areas carry tag 8, the action button
 * carries tag 9, and all of them forward taps to eventCallback. The two click-reporting methods
 * rewrite ClickInfo before forwarding it, and dismiss reads touch and distance values back from
 * the interaction and distance views created during layout.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.DistanceConfig;
import com.vivo.ad.view.DistanceView;
import com.vivo.ad.view.InteractionView;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdEventCallback;
import com.vivo.mobilead.unified.base.view.clickable.ActionButtonView;
import com.vivo.mobilead.unified.base.view.clickable.FloatStyledClickView;
import com.vivo.mobilead.unified.base.view.clickable.NativeAreaClickView;
import com.vivo.mobilead.unified.base.view.clickable.NativeClickView;
import com.vivo.mobilead.unified.base.view.clickable.SimpleClickView;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingClickView;
import com.vivo.mobilead.unified.base.view.interaction.ViewIdProvider;
import com.vivo.mobilead.unified.base.view.interaction.ViewStateListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.TextBinder;
import com.vivo.mobilead.util.TipHelper;
import com.vivo.mobilead.util.broadcast.ClickHandler;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.load.callback.ImageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.crypto.strings.XorStringDecoder;
import ad.view.helper.AdViewHelper;

/**
 * Passes itself to every InteractionView it creates and to ViewIdProvider.createViewId, alongside
 * the inherited dialog and feedback behaviour.
 */
public class InterstitialAdDialog extends AdFeedbackDialog implements DialogInterface.OnShowListener, ViewStateListener {

    /**
     * Fills anchorView and holds mainImage, backupDistanceView and contentLayout. initSubViews
     * shows it in the ready or error state and hides it otherwise.
     */
    private TouchTrackingClickView mediaLayout;
    /**
     * Full-size creative. initSubViews shows it for style types other than 20 and hides it in the
     * icon-banner layout.
     */
    private FloatStyledClickView mainImage;
    /**
     * Vertical column stacked over mainImage. Children are appended in the order addContentViews
     * runs, so the point where each optional helper is called decides its position in the column.
     */
    private LinearLayout contentLayout;
    /**
     * Banner strip 106.67dp tall holding the centered app icon and, for adType 1, an interaction
     * view. initSubViews makes it visible only in the style-20 branch.
     */
    public NativeClickView bannerLayout;
    public NativeAreaClickView iconView;
    public TextView titleView;
    public TextView descView;
    public ActionButtonView actionView;
    /**
     * Image filling anchorView for the state where no image, gif or error is flagged. It is added
     * after mediaLayout, so it is drawn above it, and initSubViews shows exactly one of the two.
     */
    public FloatStyledClickView blurImage;
    private RatingView ratingView;
    // 交互视图
    private InteractionView interactionView;
    /**
     * Created only in the not-ready branch of initSubViews when distance is enabled. It stays null
     * otherwise, which dismiss and addContentViews check before using it.
     */
    private DistanceView distanceView;
    /**
     * Created in addContentViews when distance is enabled and laid over mainImage at the same
     * size. dismiss falls back to it when distanceView is null.
     */
    private DistanceView backupDistanceView;

    // 交互视图添加到内容区的控件
    private View extraView;

    public InterstitialAdDialog(Context context, AdModel adModel, AdAppInfo2 appInfo, AdDialogInfo dialogInfo,
                                String positionId, AdEventCallback callback,
                                AdParams adParams, int adType) {
        super(context, adModel, appInfo, dialogInfo, positionId, callback, adParams, adType);
        // Width is 260dp, or 276dp for expanded-style ads that carry the extra app-info rows.
        // Height wraps, so the content decides it.
        int dialogWidth = NetworkUtil.dp2px(getContext(), 260);
        if (AdUtils.isExpandedStyle(adModel)) {
            dialogWidth = NetworkUtil.dp2px(getContext(), 276);
        }
        setContentView(rootLayout, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a solid rounded rectangle in the given color. The eight array values are the x and y
     * radius of each of the four corners, all 3.33dp converted to int pixels by dp2px. The null
     * inset arguments make it a plain filled shape with no inner hole.
     */
    private Drawable createRoundBackground(int color) {
        int radius = NetworkUtil.dp2px(getContext(), 3.33f);
        RoundRectShape roundRectShape = new RoundRectShape(
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * Toggles only titleText and subText. descText and hintText, which share titleText's row, keep
     * their visibility. The null checks let it run when the side info rows were never built.
     */
    private void setTitleRowVisibility(int visibility) {
        if (titleText != null) {
            titleText.setVisibility(visibility);
        }
        if (subText != null) {
            subText.setVisibility(visibility);
        }
    }

    /**
     * Toggles footerText from the bottom info row and buttonText from the price row. extraText and
     * tagText beside them are left unchanged.
     */
    private void setInfoVisibility(int visibility) {
        if (footerText != null) {
            footerText.setVisibility(visibility);
        }
        if (buttonText != null) {
            buttonText.setVisibility(visibility);
        }
    }

    private void addSideInfoViews() {
        SimpleClickView clickView = new SimpleClickView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clickView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);

        titleText = new TextView(getContext());
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 144)));
        titleText.setShadowLayer(NetworkUtil.dp2px(getContext(), 1), 0, NetworkUtil.dp2px(getContext(), 1), Color.parseColor(XorStringDecoder.decode(new byte[]{}, 232)));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        titleText.setSingleLine();
        // Only titleText ellipsizes at the end. descText and hintText are single-line without an
        // ellipsize setting, so overflowing text is cut off.
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.rightMargin = NetworkUtil.dp2px(getContext(), 3);
        titleLayout.addView(titleText, titleLp);

        descText = new TextView(getContext());
        descText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 252)));
        descText.setShadowLayer(NetworkUtil.dp2px(getContext(), 1), 0, NetworkUtil.dp2px(getContext(), 1), Color.parseColor(XorStringDecoder.decode(new byte[]{}, 111)));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        descText.setSingleLine();
        descText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.rightMargin = NetworkUtil.dp2px(getContext(), 3);
        titleLayout.addView(descText, descLp);

        hintText = new TextView(getContext());
        hintText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 251)));
        hintText.setShadowLayer(NetworkUtil.dp2px(getContext(), 1), 0, NetworkUtil.dp2px(getContext(), 1), Color.parseColor(XorStringDecoder.decode(new byte[]{}, 231)));
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        hintText.setSingleLine();
        hintText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleLayout.addView(hintText);

        subText = new TextView(getContext());
        subText.setGravity(Gravity.CENTER);
        subText.setEllipsize(TextUtils.TruncateAt.END);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 226)));
        subText.setShadowLayer(NetworkUtil.dp2px(getContext(), 1), 0, NetworkUtil.dp2px(getContext(), 1), Color.parseColor(XorStringDecoder.decode(new byte[]{}, 167)));

        clickView.addView(titleLayout);
        clickView.addView(subText);

        clickView.setTag(8);
        clickView.setOnADWidgetClickListener(eventCallback);

        // The block wraps its content, and contentLayout centers children horizontally, so the
        // block sits centered in the column.
        contentLayout.addView(clickView, lp);
    }

    /**
     * Appends a clickable horizontal row with footerText and extraText side by side.
     * addContentViews calls it after the action button, which makes it the last row of the column.
     */
    private void addBottomInfoViews() {
        SimpleClickView clickView = new SimpleClickView(getContext());
        clickView.setOrientation(LinearLayout.HORIZONTAL);

        footerText = new TextView(getContext());
        footerText.setEllipsize(TextUtils.TruncateAt.END);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        footerText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 6)));
        LinearLayout.LayoutParams footerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerLp.gravity = Gravity.CENTER;
        footerLp.topMargin = NetworkUtil.dp2px(getContext(), 13);
        footerLp.bottomMargin = NetworkUtil.dp2px(getContext(), 10);
        clickView.addView(footerText);

        extraText = new TextView(getContext());
        extraText.setEllipsize(TextUtils.TruncateAt.END);
        extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        extraText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 247)));
        clickView.addView(extraText);

        clickView.setTag(8);
        clickView.setOnADWidgetClickListener(eventCallback);

        // footerLp is applied to the whole row, so the centering and the 13dp top and 10dp bottom
        // margins position the row. footerText itself keeps default wrap-content params.
        contentLayout.addView(clickView, footerLp);
    }

    /**
     * Appends a centered row where buttonText and tagText sit side by side at 20dp, with 10dp
     * above and below. addContentViews calls it right after titleView, so this row appears
     * directly under the title.
     */
    private void addPriceViews() {
        SimpleClickView linearLayout = new SimpleClickView(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        buttonText = new TextView(getContext());
        buttonText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 231)));
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        buttonText.setSingleLine();
        buttonText.setEllipsize(TextUtils.TruncateAt.END);
        // The 3dp right padding keeps a gap between buttonText and tagText.
        buttonText.setPadding(0, 0, NetworkUtil.dp2px(getContext(), 3), 0);
        buttonText.setGravity(Gravity.CENTER);
        linearLayout.addView(buttonText);

        tagText = new TextView(getContext());
        tagText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 54)));
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tagText.setSingleLine();
        tagText.setEllipsize(TextUtils.TruncateAt.END);
        tagText.setGravity(Gravity.CENTER);
        linearLayout.addView(tagText);

        linearLayout.setTag(8);
        linearLayout.setOnADWidgetClickListener(eventCallback);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = lp.topMargin = NetworkUtil.dp2px(getContext(), 10);
        contentLayout.addView(linearLayout, lp);
    }

    /**
     * Takes the threshold from the ad's DistanceConfig, or 10 when there is none. The view is
     * returned unattached, so the caller picks its parent and layout params.
     */
    private DistanceView createDistanceView() {
        DistanceView distanceView = new DistanceView(getContext());
        DistanceConfig config = adModel.getAdInfo().getDistanceConfig();
        if (config != null) {
            distanceView.setDistanceThreshold(config.getDistanceThreshold());
        } else {
            distanceView.setDistanceThreshold(10F);
        }
        return distanceView;
    }

    /**
     * Reports an interaction-triggered click. A non-null clickInfo gets all four coordinates set
     * to -999, is marked as user-initiated with click type 3 and source INTERACTION_TRIGGER, and
     * is forwarded with a null view. A null clickInfo is forwarded as null, and with no
     * eventCallback nothing is reported.
     */
    public void reportInteractionTrigger(ClickInfo clickInfo) {
        if (eventCallback != null) {
            if (clickInfo != null) {
                clickInfo.setDownX(-999)
                        .setDownY(-999)
                        .setUpX(-999)
                        .setUpY(-999)
                        .setFromUser(true)
                        .setClickType(3)
                        .setClickSource(ClickSource.INTERACTION_TRIGGER);
            }
            eventCallback.onAdClick(null, clickInfo);
        }
    }

    @Override
    public void dismiss() {
        // The dialog is closed first, and the reported metrics are read from the views afterwards.
        super.dismiss();

        // These zeros are what gets reported when no interaction view exists and no distance view
        // applies.
        double clickX = 0, clickY = 0, distance = 0;
        // interactionView holds the last InteractionView created. For adType 1, addContentViews
        // and initSubViews may each replace it.
        if (interactionView != null) {
            clickX = interactionView.getClickX();
            clickY = interactionView.getClickY();
            distance = interactionView.getDistance();
        }

        // With distance enabled, a distance view's reading replaces the interaction view's.
        // distanceView (blur state) wins over backupDistanceView (media state), and if both are
        // null the interaction distance stays. Example: interaction distance 4.0, distanceView
        // null and backup reading 12.5 gives a reported distance of 12.5.
        if (adModel != null && adModel.getAdInfo() != null && adModel.getAdInfo().isDistanceEnabled()) {
            if (distanceView != null) {
                distance = distanceView.getDistance();
            } else {
                if (backupDistanceView != null) {
                    distance = backupDistanceView.getDistance();
                }
            }
        }
        // The click point and distance are reported before ClickHandler processes the dismissal.
        AdReporter.reportDismiss(adModel, positionId, clickX, clickY, distance);
        ClickHandler.handleDismiss(adModel);
    }

    @Override
    public void addContentViews() {
        // The anchor height of 266.67dp equals mainImage's height, so the image fills the anchor
        // exactly.
        int anchorHeight = NetworkUtil.dp2px(getContext(), 266.67f);
        anchorView = new TouchTrackingClickView(getContext());
        LinearLayout.LayoutParams topLayoutParam =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, anchorHeight);
        anchorView.setLayoutParams(topLayoutParam);
        anchorView.setBackgroundColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 30)));
        bodyLayout.addView(anchorView);


        // mediaLayout fills the anchor and acts as the parent for the image, the backup distance
        // overlay and the content column.
        mediaLayout = new TouchTrackingClickView(getContext());
        mediaLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        anchorView.addView(mediaLayout);

        mainImage = new FloatStyledClickView(getContext(), NetworkUtil.dp2px(getContext(), 3.33f));

        mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams mainImageLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                NetworkUtil.dp2px(getContext(), 266.67f));
        mainImage.setLayoutParams(mainImageLp);
        mediaLayout.addView(mainImage);

        if (adModel != null && adModel.getAdInfo() != null && adModel.getAdInfo().isDistanceEnabled()) {
            backupDistanceView = createDistanceView();
            // The copy constructor gives the overlay the same size and rules as mainImage without
            // sharing one params object, so it covers exactly the image area.
            mediaLayout.addView(backupDistanceView, new RelativeLayout.LayoutParams(mainImageLp));
        }

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLp);
        mediaLayout.addView(contentLayout);

        blurImage = new FloatStyledClickView(getContext(), NetworkUtil.dp2px(getContext(), 3.33f));
        blurImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        blurImage.setLayoutParams(lp);
        // Added to anchorView after mediaLayout, so it sits on top whenever both are visible.
        anchorView.addView(blurImage);

        bannerLayout = new NativeClickView(getContext());
        LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtil.dp2px(getContext(), 106.67f));

        bannerLayout.setLayoutParams(bannerLp);
        bannerLayout.setBackgroundDrawable(DrawableUtil
                .loadDrawable(getContext(), XorStringDecoder.decode(new byte[]{}, 249)));
        // The icon is a 65.33dp square centered in the banner.
        iconView = new NativeAreaClickView(getContext(), NetworkUtil.dp2px(getContext(), 11));
        int iconSize = NetworkUtil.dp2px(getContext(), 65.33f);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconLp);
        bannerLayout.addView(iconView);

        // For adType 1 an interaction view goes into the banner. If getView returns null, nothing
        // is added.
        if (adType == 1) {
            interactionView = new InteractionView(getContext(), adModel, eventCallback, this);
            View interactionV = interactionView.getView();
            if (interactionV != null) {
                bannerLayout.addView(interactionV);
            }
        }
        contentLayout.addView(bannerLayout);


        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 172)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLp = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 20dp above and 7dp below separate the title from the banner and from the next row.
        titleLp.setMargins(0, NetworkUtil.dp2px(getContext(), 20), 0, NetworkUtil.dp2px(getContext(), 7));
        titleView.setLayoutParams(titleLp);
        contentLayout.addView(titleView);


        // For expanded style, the price row goes directly under the title.
        if (AdUtils.isExpandedStyle(adModel)) {
            addPriceViews();
        }

        descView = new TextView(getContext());
        descView.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 206)));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        descView.setSingleLine();
        descView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descLp = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descView.setLayoutParams(descLp);
        contentLayout.addView(descView);

        ratingView = new RatingView(getContext());
        LinearLayout.LayoutParams ratingLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingLp.setMargins(0, NetworkUtil.dp2px(getContext(), 5), 0, 0);
        contentLayout.addView(ratingView, ratingLp);

        // A second InteractionView replaces the field here, and its view joins the column after
        // the rating. createViewId returns an id that is looked up inside anchorView. A view found
        // under that id gets tag 8 and params copied from mainImage, with a 56.33dp bottom margin.
        if (adType == 1) {
            interactionView = new InteractionView(getContext(), adModel, eventCallback, this);
            extraView = interactionView.getView();
            if (extraView != null) {
                contentLayout.addView(extraView);
                int interactionID = ViewIdProvider
                        .createViewId(this, -1, adModel,
                                getContext(), anchorView, interactionView);

                View findView = anchorView.findViewById(interactionID);
                if (findView != null) {
                    findView.setTag(8);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mainImageLp);
                    layoutParams.bottomMargin = NetworkUtil.dp2px(getContext(), 56.33f);
                    findView.setLayoutParams(layoutParams);
                }
            }
        }

        // For expanded style, the side info block goes after the rating and interaction views and
        // before the action button.
        if (AdUtils.isExpandedStyle(adModel)) {
            addSideInfoViews();
        }

        actionView = new ActionButtonView(getContext());
        // The button is registered with AdViewHelper and set up before its label is taken from the
        // ad model.
        AdViewHelper.setUnifiedView(actionView);
        actionView.setup();
        actionView.setText(adModel);
        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLp.setMargins(0, NetworkUtil.dp2px(getContext(), 6), 0, 0);
        actionLp.gravity = Gravity.CENTER;
        actionView.setLayoutParams(actionLp);
        contentLayout.addView(actionView);

        // For expanded style, the bottom info row goes after the action button.
        if (AdUtils.isExpandedStyle(adModel)) {
            addBottomInfoViews();
        }

        // Tag 9 separates the action button from the area views tagged 8. Its listener is set
        // whether or not ClickUtils.isClickEnabled allows area clicks.
        actionView.setTag(9);
        actionView.setOnAWClickListener(eventCallback);

        // Only when area clicks are enabled do the media, images, banner, icon and distance
        // overlays forward taps. distanceView is still null at this point, so initSubViews wires
        // it when it creates it.
        if (ClickUtils.isClickEnabled(adModel)) {
            if (mediaLayout != null) {
                mediaLayout.setTag(8);
                mediaLayout.setOnADWidgetClickListener(eventCallback);
            }
            if (mainImage != null) {
                mainImage.setTag(8);
                mainImage.setOnADWidgetClickListener(eventCallback);
            }
            if (blurImage != null) {
                blurImage.setTag(8);
                blurImage.setOnADWidgetClickListener(eventCallback);
            }

            if (distanceView != null) {
                distanceView.setTag(8);
                distanceView.setOnADWidgetClickListener(eventCallback);
            }
            if (backupDistanceView != null) {
                backupDistanceView.setTag(8);
                backupDistanceView.setOnADWidgetClickListener(eventCallback);
            }

            if (bannerLayout != null) {
                if (bannerLayout != null) {
                    bannerLayout.setTag(8);
                    bannerLayout.setOnADWidgetClickListener(eventCallback);
                }
            }
            if (iconView != null) {
                iconView.setTag(8);
                iconView.setOnADWidgetClickListener(eventCallback);
            }
        }
    }

    @Override
    public void initSubViews() {
        // Without dialogInfo nothing is shown or bound, and the tip is not refreshed either.
        if (dialogInfo == null) {
            return;
        }
        updateCloseLayout();

        // A ready image, a ready gif or an error all use the media layout on a white rounded
        // background. Any other state uses the blurred image.
        if (dialogInfo.isImageReady() || dialogInfo.isGifReady() || dialogInfo.isError()) {
            anchorView.setBackgroundDrawable(createRoundBackground(Color.WHITE));
            mediaLayout.setVisibility(View.VISIBLE);
            blurImage.setVisibility(View.GONE);
            // Style type 20 shows the icon banner with title and description and hides the
            // full-size image.
            if (dialogInfo.getStyleType() == 20) {
                bannerLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                mainImage.setVisibility(View.GONE);

                // When isLocalGif is false, the icon shows the static bitmap from getGifBitmap.
                // Otherwise the gif bytes are loaded from getGifUrl and applied through a runnable
                // posted to the icon view.
                if (!dialogInfo.isLocalGif()) {
                    iconView.setImageBitmap(dialogInfo.getGifBitmap());
                } else {
                    ImageLoader.getInstance().load(dialogInfo.getGifUrl(), new ImageListener() {
                        @Override
                        public void onFile(String url, byte[] data, File file) {
                            iconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    iconView.setGifRoundWithOverlayColor(Color.WHITE);
                                    iconView.setGifData(data, file);
                                }
                            });
                        }
                    });
                }

                // The title goes through TextBinder, while the description is set as plain text.
                TextBinder.bindText(getContext(), adModel, titleView, dialogInfo.getTitle());

                descView.setText(dialogInfo.getDesc());

                // The rating row appears only when the rating is positive and a download count is
                // present. Otherwise it becomes INVISIBLE and keeps its space. Example: rating 4.5
                // with count "1000" shows the row, while rating 0 hides it.
                if (adData.getRating() > 0 && !TextUtils.isEmpty(adData.getDownloadCount())) {
                    ratingView.setDownloadStr(adData.getDownloadCount() + XorStringDecoder.decode(new byte[]{}, 225));
                    ratingView.setRating(adData.getRating());
                    // The top margin depends on orientation: 14dp in portrait and 9dp in any other
                    // orientation.
                    int orientation = getContext().getResources().getConfiguration().orientation;
                    LinearLayout.LayoutParams ratingLp = (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ratingLp.setMargins(0, NetworkUtil.dp2px(getContext(), 14), 0, 0);
                    } else {
                        ratingLp.setMargins(0, NetworkUtil.dp2px(getContext(), 9), 0, 0);
                    }
                    ratingView.setLayoutParams(ratingLp);
                    ratingView.setVisibility(View.VISIBLE);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }
                // This file assigns subText only in addSideInfoViews, which runs for expanded
                // style. The branch hides the rating and title, puts the app name (max 6 ems) in
                // buttonText and the version in tagText, and writes the developer and size into
                // footerText.
                if (AdUtils.isExpandedStyle(adModel) && subText != null) {
                    AdAppInfo2 adAppInfo = adModel.getAppInfo();
                    ratingView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    buttonText.setMaxLines(1);
                    buttonText.setMaxEms(6);
                    buttonText.setEllipsize(TextUtils.TruncateAt.END);
                    TextBinder.bindText(getContext(), adModel, buttonText, adAppInfo.getAppName());
                    tagText.setMaxLines(1);
                    tagText.setEllipsize(TextUtils.TruncateAt.END);
                    tagText.setText(XorStringDecoder.decode(new byte[]{}, 240) + adAppInfo.getVersionName());
                    // Package size is divided by 1024 with long integer division. For example,
                    // 3,000,000 becomes 2929, dropping the .6875.
                    footerText.setText(adModel.getAppInfo().getDeveloperName()
                            + XorStringDecoder.decode(new byte[]{}, 37) + adModel.getAppInfo().getPackageSize() / 1024L + XorStringDecoder.decode(new byte[]{}, 43));
                    // Hides titleText and subText but leaves descText and hintText in their row.
                    setTitleRowVisibility(View.GONE);
                }
                // In the icon layout, the interaction view added to the column is removed, but
                // only if it is currently a child.
                if (adType == 1 && contentLayout.indexOfChild(extraView) >= 0) {
                    contentLayout.removeView(extraView);
                }
            } else {
                // Any other style shows the full-size bitmap alone. The text rows are hidden, and
                // the backup distance overlay gets the same bitmap.
                bannerLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
                ratingView.setVisibility(View.GONE);
                mainImage.setVisibility(View.VISIBLE);
                mainImage.setImageBitmap(dialogInfo.getBitmap());
                if (backupDistanceView != null) {
                    backupDistanceView.setImageBitmap(dialogInfo.getBitmap());
                }
                // The column shrinks to its content and is anchored at the bottom center over the
                // image.
                RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                contentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                actionLp.setMargins(0, NetworkUtil.dp2px(getContext(), 8), 0,
                        NetworkUtil.dp2px(getContext(), 23.33f));
                actionLp.gravity = Gravity.CENTER;
                // Expanded style fills the side info block: app name (max 7 ems) in titleText,
                // version in descText, size divided by 1024 in hintText and developer in subText.
                // It then hides the price and footer text via setInfoVisibility.
                if (AdUtils.isExpandedStyle(adModel)) {
                    AdAppInfo2 adAppInfo = adModel.getAppInfo();
                    titleText.setMaxLines(1);
                    titleText.setMaxEms(7);
                    titleText.setEllipsize(TextUtils.TruncateAt.END);
                    TextBinder.bindText(getContext(), adModel, titleText, adAppInfo.getAppName());
                    descText.setMaxLines(1);
                    descText.setEllipsize(TextUtils.TruncateAt.END);
                    descText.setText(XorStringDecoder.decode(new byte[]{}, 68) + adAppInfo.getVersionName());
                    hintText.setText(adAppInfo.getPackageSize() / 1024L + XorStringDecoder.decode(new byte[]{}, 235));
                    subText.setText(adAppInfo.getDeveloperName());
                    setInfoVisibility(View.GONE);
                } else {
                    // Non-expanded ads get an action button margin of 8dp above and 23.33dp below.
                    actionView.setLayoutParams(actionLp);
                }
                contentLayout.setLayoutParams(contentLp);
            }
            // Sub type 6 hides the action button in both ready layouts.
            if (6 == dialogInfo.getSubType()) {
                actionView.setVisibility(View.GONE);
            }
        } else {
            // The not-ready state shows the bitmap in blurImage on a colored rounded background,
            // with mediaLayout hidden.
            anchorView.setBackgroundDrawable(createRoundBackground(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 193))));
            mediaLayout.setVisibility(View.GONE);
            blurImage.setVisibility(View.VISIBLE);
            blurImage.setImageBitmap(dialogInfo.getBitmap());
            if (adModel != null && adModel.getAdInfo() != null && adModel.getAdInfo().isDistanceEnabled()) {
                distanceView = createDistanceView();
                anchorView.addView(distanceView, blurImage.getLayoutParams());
                // Click wiring happens here because addContentViews ran before this distance view
                // existed.
                if (ClickUtils.isClickEnabled(adModel)) {
                    distanceView.setTag(8);
                    distanceView.setOnADWidgetClickListener(eventCallback);
                }
            }
            if (distanceView != null) {
                distanceView.setImageBitmap(dialogInfo.getBitmap());
            }
            // For adType 1, the interaction view is added to the anchor only when its params are
            // RelativeLayout params, so that it can be pinned to the bottom. The view found by the
            // created id gets tag 8 and params copied from blurImage.
            if (adType == 1) {
                interactionView = new InteractionView(getContext(), adModel, eventCallback, this);
                View interactionV = interactionView.getView();
                if (interactionV != null && interactionV.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) interactionV.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    anchorView.addView(interactionV);
                    int interactionID = ViewIdProvider
                            .createViewId(this, -1, adModel,
                                    getContext(), anchorView, interactionView);

                    View findView = anchorView.findViewById(interactionID);
                    if (findView != null) {
                        findView.setTag(8);
                        findView.setLayoutParams(new RelativeLayout.LayoutParams(blurImage.getLayoutParams()));
                    }
                }
            }
        }
        // The tip is refreshed on mediaLayout in every state, and the returned view replaces
        // tipView.
        tipView = TipHelper.updateTip(getContext(), mediaLayout, adModel, tipView, eventCallback);
    }


    /**
     * Works like reportInteractionTrigger, but it also zeroes the move distance and angle, uses
     * click type 2 and source INTERACTION_CLICK, and forwards the clicked view instead of null.
     */
    @Override
    public void onAdViewClick(View view, ClickInfo clickInfo) {
        if (eventCallback != null) {
            if (clickInfo != null) {
                clickInfo.setDownX(-999)
                        .setDownY(-999)
                        .setUpX(-999)
                        .setUpY(-999)
                        .setMoveDistance(0.0)
                        .setMoveAngle(0.0)
                        .setFromUser(true)
                        .setClickType(2)
                        .setClickSource(ClickSource.INTERACTION_CLICK);
            }
            eventCallback.onAdClick(view, clickInfo);
        }
    }

}
