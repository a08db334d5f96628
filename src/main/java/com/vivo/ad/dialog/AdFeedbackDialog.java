/*
 * Builds a transparent, untitled dialog around an ad. Its fixed-width vertical body holds a small
 * corner close control, the subclass's content and a large close button, and an optional
 * three-option feedback strip can sit to its left. The constructor stores the ad data, then runs
 * initLayout (which calls the subclass's addContentViews), initSubViews and loadAdView in that
 * order, so anchorView must exist by the time loadAdView attaches the ad tag view to it. Tapping a
 * feedback option stores its index in selectedIndex, reports a click and opens an AdInfoDialog at
 * that index. setDisplayMode and the screen orientation decide which close control shows and how
 * far down the feedback strip sits, and a PositionListener receives the anchor view's screen
 * bounds from the dialog's show callback.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.tag.AdTagView;
import com.vivo.ad.view.AdInfoDialog;
import com.vivo.mobilead.listener.ShowListenerProxy;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdEventCallback;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingClickView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.FeedbackUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.ViewIdUtil;

import ad.view.helper.AdViewHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public abstract class AdFeedbackDialog extends Dialog implements DialogInterface.OnShowListener {

    /**
     * Values for displayMode, checked in updateCloseLayout; any other value leaves the close
     * controls as they are.
     */
    private static final int MODE_CENTER = 0;
    private static final int MODE_ABOVE = 1;

    /**
     * Parent of the ad tag view in loadAdView and the view whose bounds onShow reports; it must be
     * assigned before the constructor reaches loadAdView, or that call fails.
     */
    public TouchTrackingClickView anchorView;
    public RelativeLayout rootLayout;
    public LinearLayout bodyLayout;

    public Button closeButton;
    private Button smallCloseButton;
    private FrameLayout smallCloseContainer;
    private LinearLayout feedbackLayout;

    public AdParams adParams;
    public AdModel adModel;
    public AdAppInfo2 adData;
    public AdDialogInfo dialogInfo;
    /**
     * Index of the feedback option last tapped (0, 1 or 2), passed to AdInfoDialog.show.
     */
    public int selectedIndex;
    public String positionId;
    public int adType;
    public AdEventCallback eventCallback;
    public PositionListener positionListener;

    /**
     * Default is MODE_CENTER until setDisplayMode changes it.
     */
    private int displayMode = MODE_CENTER;
    /**
     * Top margins in dp for the feedback strip, given to updateTopMargin: the larger one is used
     * only in centered landscape mode, where the small corner close control is shown.
     */
    private float smallMargin = 20;
    private float largeMargin = 45;

    /**
     * Handed to the AdTagView builder, not registered on the dialog itself; both are null during
     * the first loadAdView call from the constructor.
     */
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public AdTagView adContainer;
    public TextView titleText, descText, buttonText, tagText, subText, footerText, hintText, extraText, tipView;

    /**
     * Shared by the large close button and the small close container, so either one dismisses the
     * dialog.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * The fields read by initLayout and loadAdView (adModel, positionId) are set before those
     * calls, which depend on them.
     */
    public AdFeedbackDialog(Context context, AdModel ad, AdAppInfo2 adData, AdDialogInfo dialogInfo, String positionId, AdEventCallback eventCallback, AdParams adParams, int adType) {
        super(context, android.R.style.Theme_Dialog);
        this.adType = adType;
        this.adParams = adParams;
        this.adModel = ad;
        this.positionId = positionId;
        this.adData = adData;
        this.dialogInfo = dialogInfo;
        this.eventCallback = eventCallback;
        // Touches outside the dialog do not dismiss it; only the close controls or code can.
        setCanceledOnTouchOutside(false);
        // The owner activity is set only when the context is an Activity; other contexts leave it
        // unset.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Window features must be requested before any content is attached, so this comes ahead of
        // the layout calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        initSubViews();
        loadAdView(ad, context);
    }

    /**
     * Called after initLayout, so it can use rootLayout, bodyLayout and the close buttons, and it
     * runs before loadAdView needs anchorView.
     */
    public abstract void initSubViews();

    /**
     * Called from inside initLayout, between the small close control and the large close button,
     * so views added here sit between them in bodyLayout.
     */
    public abstract void addContentViews();

    /**
     * Builds the view tree top to bottom: the optional feedback strip in rootLayout, then
     * bodyLayout holding the small close control, subclass content and the large close button, in
     * that order.
     */
    private void initLayout() {
        rootLayout = new RelativeLayout(getContext());
        // Body width is fixed at 266.67dp and converted to pixels; its height follows its content.
        int width = NetworkUtil.dp2px(getContext(), 266.67f);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyLayout = new LinearLayout(getContext());
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        // The feedback strip is created and added to rootLayout before bodyLayout, and the body is
        // placed to the right of it by its generated id.
        if (FeedbackUtil.isFeedbackEnabled(adModel)) {
            View feedbackView = createFeedbackView();
            bodyLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
            bodyLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
            bodyLayoutParams.addRule(RelativeLayout.RIGHT_OF, feedbackView.getId());
        }
        rootLayout.addView(bodyLayout, bodyLayoutParams);
        // Added first so it occupies the top of the vertical body, aligned right.
        addSmallCloseButton();
        addContentViews();
        addCloseButton();
    }

    /**
     * Builds a 16dp-wide vertical column of three option labels, adds it to rootLayout and returns
     * it so the caller can position the body relative to its id.
     */
    private View createFeedbackView() {
        int topMargin = NetworkUtil.dp2px(getContext(), 20f);
        // Landscape halves the initial top margin, from 20dp to 10dp; updateCloseLayout may later
        // override it through updateTopMargin.
        int orientation = NetworkUtil.getOrientation(getContext());
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topMargin = NetworkUtil.dp2px(getContext(), 10f);
        }
        feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams feedbackLayoutParam = new RelativeLayout.LayoutParams(NetworkUtil.dp2px(getContext(), 16f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        feedbackLayoutParam.topMargin = topMargin;
        feedbackLayout.setLayoutParams(feedbackLayoutParam);
        // A generated id is needed because initLayout positions bodyLayout with RIGHT_OF against
        // this view.
        feedbackLayout.setId(ViewIdUtil.generateId());

        float corners = NetworkUtil.dp2px(getContext(), 3f);
        // GradientDrawable reads radii in pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two left corners are rounded and the right edge meets the body
        // flush.
        float[] cornerRadii = new float[]{corners, corners, 0f, 0f, 0f, 0f, corners, corners};
        int padding = NetworkUtil.dp2px(getContext(), 3f);

        TextView firstOption = new TextView(getContext());
        firstOption.setText(XorStringDecoder.decodeString(new byte[]{}, 113));
        firstOption.setId(ViewIdUtil.generateId());
        firstOption.setTextColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 197)));
        firstOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        firstOption.setPadding(padding, padding, padding, padding);
        firstOption.setBackground(createBackground(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 104)), cornerRadii));
        LinearLayout.LayoutParams firstOptionParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView secondOption = new TextView(getContext());
        secondOption.setText(XorStringDecoder.decodeString(new byte[]{}, 2));
        secondOption.setTextColor(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 25)));
        secondOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        secondOption.setPadding(padding, padding, padding, padding);
        secondOption.setBackground(createBackground(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 63)), cornerRadii));
        LinearLayout.LayoutParams secondOptionParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The second and third options get a 4dp gap above them; the first one starts at the
        // strip's top margin.
        secondOptionParam.topMargin = NetworkUtil.dp2px(getContext(), 4);

        final TextView thirdOption = new TextView(getContext());
        thirdOption.setText(XorStringDecoder.decodeString(new byte[]{}, 251));
        thirdOption.setTextColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 182)));
        thirdOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        thirdOption.setPadding(padding, padding, padding, padding);
        thirdOption.setBackground(createBackground(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 211)), cornerRadii));
        LinearLayout.LayoutParams thirdOptionParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        thirdOptionParam.topMargin = NetworkUtil.dp2px(getContext(), 4);

        feedbackLayout.addView(firstOption, firstOptionParam);
        feedbackLayout.addView(secondOption, secondOptionParam);
        feedbackLayout.addView(thirdOption, thirdOptionParam);
        rootLayout.addView(feedbackLayout);
        // Each option's listener differs only in the index it stores (1 here, 0 and 2 below); the
        // index must be set before openAdInfo, because showAdInfoDialog reads it.
        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 1;
                AdReporter.reportClick(adModel, positionId);
                openAdInfo(AdFeedbackDialog.this);
            }
        });
        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 0;
                AdReporter.reportClick(adModel, positionId);
                openAdInfo(AdFeedbackDialog.this);
            }
        });
        thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 2;
                AdReporter.reportClick(adModel, positionId);
                openAdInfo(AdFeedbackDialog.this);
            }
        });

        return feedbackLayout;
    }

    /**
     * Static entry point used by the option listeners; it just delegates to the given dialog's
     * showAdInfoDialog.
     */
    public static void openAdInfo(AdFeedbackDialog adFeedbackDialog) {
        adFeedbackDialog.showAdInfoDialog();
    }

    /**
     * Creates a new AdInfoDialog on each call, for the same ad and position, and opens it at
     * selectedIndex.
     */
    private void showAdInfoDialog() {
        AdInfoDialog adInfoDialog = new AdInfoDialog(getContext(), adModel, positionId);
        // Forwards the info dialog's show and hide to onInfoDialogVisibility as true and false.
        adInfoDialog.setVisibilityListener(new AdInfoDialog.VisibilityListener() {
            @Override
            public void onShow() {
                onInfoDialogVisibility(true);
            }

            @Override
            public void dismiss() {
                onInfoDialogVisibility(false);
            }
        });
        adInfoDialog.show(selectedIndex);
    }

    public void onDialogStateChanged(boolean show) {
    }

    /**
     * Receives true when the info dialog shows and false when it goes away; does nothing unless
     * overridden.
     */
    public void onInfoDialogVisibility(boolean visible) {
    }

    /**
     * Appended after the subclass content, so it sits centered under it, 33dp square with a 27dp
     * gap above; updateCloseLayout may later hide it or change that gap.
     */
    public void addCloseButton() {
        closeButton = new Button(getContext());
        closeButton.setBackgroundDrawable(DrawableUtil.loadDrawable(getContext(), CipherStringsKt.decodeString(new byte[]{}, 13)));

        int size = NetworkUtil.dp2px(getContext(), 33);
        LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(size, size);
        closeButtonLayoutParams.topMargin = NetworkUtil.dp2px(getContext(), 27f);
        closeButtonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        closeButton.setLayoutParams(closeButtonLayoutParams);
        bodyLayout.addView(closeButton);
        AdViewHelper.initInterstitial(closeButton, AdFeedbackDialog.this);
        closeButton.setOnClickListener(dismissClickListener);
    }

    /**
     * Builds the small corner close control: a 15.33dp icon centered vertically at the right of a
     * 25dp square container that sits at the body's right edge.
     */
    public void addSmallCloseButton() {
        FrameLayout.LayoutParams smallCloseButtonParams = new FrameLayout.LayoutParams(NetworkUtil.dp2px(getContext(), 15.33f), NetworkUtil.dp2px(getContext(), 15.33f));
        smallCloseButtonParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        smallCloseButton = new Button(getContext());
        // The icon itself takes no clicks; the container handles them, so the tap area is the full
        // 25dp square rather than the smaller icon.
        smallCloseButton.setClickable(false);
        smallCloseButton.setBackgroundDrawable(DrawableUtil.loadDrawable(getContext(), XorStringDecoder.decodeString(new byte[]{}, 232)));
        smallCloseButton.setLayoutParams(smallCloseButtonParams);

        LinearLayout.LayoutParams smallBtnLayoutParams = new LinearLayout.LayoutParams(NetworkUtil.dp2px(getContext(), 25f), NetworkUtil.dp2px(getContext(), 25f));
        smallBtnLayoutParams.gravity = Gravity.RIGHT;
        smallCloseContainer = new FrameLayout(getContext());
        smallCloseContainer.setLayoutParams(smallBtnLayoutParams);
        smallCloseContainer.addView(smallCloseButton);
        bodyLayout.addView(smallCloseContainer);
        smallCloseContainer.setOnClickListener(dismissClickListener);
    }

    /**
     * Chooses the close control and feedback strip offset from displayMode and orientation.
     * Centered portrait shows the large button (27dp gap) and a 20dp strip margin; centered
     * landscape shows the small corner control and a 45dp margin; above mode always shows the
     * large button, with a 27dp gap in portrait or 13dp in landscape, and a 20dp margin.
     */
    public void updateCloseLayout() {
        int size = NetworkUtil.dp2px(getContext(), 33);
        LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(size, size);
        int orientation = NetworkUtil.getOrientation(getContext());
        // Fresh layout params are built on each call, replacing those set in addCloseButton; the
        // centered landscape branch leaves the button's params untouched because it hides the
        // button.
        if (displayMode == MODE_CENTER) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                closeButtonLayoutParams.topMargin = NetworkUtil.dp2px(getContext(), 27f);
                closeButtonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                closeButton.setLayoutParams(closeButtonLayoutParams);
                closeButton.setVisibility(View.VISIBLE);
                smallCloseContainer.setVisibility(View.GONE);
                updateTopMargin(smallMargin);
            } else {
                smallCloseContainer.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                updateTopMargin(largeMargin);
            }
        } else if (displayMode == MODE_ABOVE) {
            closeButton.setVisibility(View.VISIBLE);
            smallCloseContainer.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                closeButtonLayoutParams.topMargin = NetworkUtil.dp2px(getContext(), 27f);
            } else {
                closeButtonLayoutParams.topMargin = NetworkUtil.dp2px(getContext(), 13f);
            }
            closeButtonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            closeButton.setLayoutParams(closeButtonLayoutParams);
            updateTopMargin(smallMargin);
        }
    }

    /**
     * Converts the anchor's location and size into left, top, right and bottom; for example,
     * location (100, 200) and size (300, 50) give (100, 200, 400, 250).
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (this.positionListener != null && this.anchorView != null) {
            int[] anchorViewpos = SystemUtil.getViewLocation(this.anchorView);
            int[] anchorSize = SystemUtil.getViewSize(this.anchorView);
            // Bounds are reported only when both helpers return at least two values; otherwise the
            // show passes silently.
            if (anchorViewpos != null && anchorViewpos.length > 1 && anchorSize != null && anchorSize.length > 1) {
                this.positionListener.onPositionChanged(dialog, anchorViewpos[0], anchorViewpos[1], anchorViewpos[0] + anchorSize[0], anchorViewpos[1] + anchorSize[1]);
            }
        }
    }

    /**
     * Passes the current show and dismiss listeners to a new tag builder. The first call creates
     * the tag view and adds it to anchorView aligned right; later calls update the existing view
     * from the builder instead of adding another.
     */
    public void loadAdView(AdModel ad, Context context) {
        AdTagView.Builder tagBuilder = new AdTagView.Builder(context, ad, positionId);
        tagBuilder.setOnShowListener(this.showListener);
        tagBuilder.setOnDismissListener(this.dismissListener);
        if (adContainer == null) {
            RelativeLayout.LayoutParams adLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adContainer = tagBuilder.build();
            adContainer.setId(ViewIdUtil.generateId());
            anchorView.addView(adContainer, adLayoutParam);
        } else {
            adContainer.update(tagBuilder);
        }
    }

    /**
     * Rebuilds the tag view through loadAdView so the new listener reaches it; the dialog's own
     * dismiss listener is not changed.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        loadAdView(this.adModel, getContext());
    }

    /**
     * Same as setDismissListener, for the show listener given to the tag view.
     */
    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
        loadAdView(this.adModel, getContext());
    }

    /**
     * Applies the new mode immediately, so the close controls and strip margin change at once.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        this.updateCloseLayout();
    }

    /**
     * Registers a proxy around this dialog as its show listener so onShow runs on show; this
     * replaces any show listener set earlier through setOnShowListener.
     */
    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
        this.setOnShowListener(new ShowListenerProxy<>(this));
    }

    /**
     * Returns a solid fill with per-corner radii in pixels, in the eight-value order
     * GradientDrawable expects.
     */
    public Drawable createBackground(int color, float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(cornerRadii);
        return drawable;
    }

    /**
     * Receives the dialog and the anchor view's screen bounds in pixels, as computed in onShow.
     */
    public interface PositionListener {
        public void onPositionChanged(DialogInterface dialogInterface, int left, int top, int right, int bottom);
    }

    /**
     * Sets the feedback strip's top margin from a dp value; for example, 45 becomes 45dp converted
     * to pixels for the current screen density.
     */
    public void updateTopMargin(float topMargin) {
        // Does nothing when feedback is disabled or the strip was never built, so it is safe to
        // call from updateCloseLayout in every mode.
        if (!(FeedbackUtil.isFeedbackEnabled(this.adModel))) {
            return;
        }
        if (this.feedbackLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.feedbackLayout.getLayoutParams();
            layoutParams.topMargin = NetworkUtil.dp2px(this.getContext(), topMargin);
            this.feedbackLayout.setLayoutParams(layoutParams);
        }
    }

}
