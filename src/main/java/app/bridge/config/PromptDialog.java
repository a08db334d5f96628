/*
 * Builds a modal prompt dialog that picks one of three layouts at construction, shows an optional
 * percentage and a scrolling message, and routes clicks to two caller-supplied listeners. The
 * constructor calls initViews. initViews reads a stored style flag, then uses the second layout
 * resource if it exists, otherwise the first, otherwise a simple layout. Both custom layouts
 * resize views by screen orientation and end in applyWindowStyle, while the simple layout wraps
 * the window around its content. The listener fields are read only when a click happens, so they
 * can be set after construction. In the styled layout the buttons only change the selection, and
 * the submit icon fires the matching listener.
 */
package app.bridge.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.jjbb.vivo.R;

import java.text.DecimalFormat;

import app.assets.secure.LogHelper;
import app.assets.secure.PrefsHelper;
import app.toast.DensityUtil2;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * Each init method fills only the view fields its own layout provides, and the rest stay null.
 * That is why setProgress and setTitle check for null: percentText, progressIcon and titleText are
 * assigned only by initSimpleLayout.
 */
public class PromptDialog extends Dialog {

    /**
     * Message view in both custom layouts, set up for marquee scrolling when a message is given.
     */
    public TextView contentText;
    public LinearLayout contentLayout;
    /**
     * Image placed above contentLayout in initCustomLayout, and sized and offset differently for
     * landscape and portrait.
     */
    public ImageView contentImage;
    /**
     * Assigned by all three layouts. setPositiveListener uses it without a null check, so the
     * active layout must contain this view before that call.
     */
    public View positiveButton;
    public View negativeButton;
    public TextView titleText;
    public TextView messageText;
    /**
     * Filled only by initSimpleLayout and made visible by setProgress.
     */
    public TextView percentText;
    public ImageView progressIcon;
    public ImageView closeIcon;           // 关闭按钮
    /**
     * Present only in the styled layout, where it is the one control that actually invokes a
     * listener.
     */
    public ImageView submitIcon;          // 提交按钮，按当前选择执行对应监听器
    /**
     * Found in initCustomLayout through firstLayoutId; layoutStyle 1 moves it below topLayout.
     */
    public LinearLayout bottomLayout;
    public LinearLayout topLayout;

    /**
     * Read when a click happens rather than captured at setup, so replacing a listener later takes
     * effect immediately. A null listener makes its click do nothing.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;

    /**
     * Resolved by name in initCustomLayout and used both to find bottomLayout and topLayout and as
     * a RelativeLayout.BELOW anchor.
     */
    public int firstLayoutId;
    public int secondLayoutId;
    /**
     * Loaded from preferences before any layout is built, because initCustomLayout uses it to
     * order views and initStyledLayout uses it for the initial selection. Any value other than 0
     * or 1 leaves the XML arrangement and backgrounds untouched.
     */
    public int layoutStyle; // 布局样式：0 或 1

    /**
     * Only read by the styled layout's submit icon. It keeps its default of true unless
     * layoutStyle is 1 or the negative option is tapped.
     */
    public boolean positiveSelected = true; // 当前选择状态：true=确定，false=取消

    /**
     * All view setup runs inside the constructor, so the dialog is fully built before a caller can
     * attach listeners or call show.
     */
    public PromptDialog(Context context, int percent, String msg) {
        super(context);
        initViews(context, percent, msg);
    }

    /**
     * Resources.getIdentifier returns 0 when no resource has the given name. The checks below
     * therefore test whether a layout exists, not just read its id. For example, if only the first
     * layout is packaged, layoutId2 is 0 and initCustomLayout runs.
     */
    public void initViews(Context context, int percent, String msg) {

        int layoutId = getContext().getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 178),
                XorStringDecoder.decode(new byte[]{}, 62), getContext().getPackageName());
        int layoutId2 = getContext().getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 20),
                CipherStringsKt.decode(new byte[]{}, 253), getContext().getPackageName());

        // 读取布局样式，默认为0
        layoutStyle = PrefsHelper.getInt(XorStringDecoder.decode(new byte[]{}, 87),
                CipherStringsKt.decode(new byte[]{}, 139), 0);

        // Logs the style flag, the percent and both resolved ids together, so the log shows which
        // branch was taken.
        String styleLog = CipherStringsKt.decode(new byte[]{}, 91) + layoutStyle
                + XorStringDecoder.decode(new byte[]{}, 225) + percent
                + CipherStringsKt.decode(new byte[]{}, 31) + layoutId
                + XorStringDecoder.decode(new byte[]{}, 102) + layoutId2;
        LogHelper.logInfo(CipherStringsKt.decode(new byte[]{}, 203), styleLog);

        // 优先使用第二个布局，其次第一个布局，都不存在时使用备用布局
        if (layoutId2 > 0) {
            // Uses the styled layout, where the Yes and No options only toggle a selection and a
            // submit icon confirms it.
            initStyledLayout(context, percent, msg, layoutId2);
        } else if (layoutId > 0) {
            // Uses the custom layout, where the buttons call their listeners directly.
            initCustomLayout(context, percent, msg, layoutId);
        } else {
            // Neither named layout exists, so the simple layout is built.
            initSimpleLayout(context, percent, msg);
        }
    }

    /**
     * progress is a fraction and is converted to a whole percent by truncation: 0.42 gives 42, and
     * 0.999 gives 99. Nothing happens for values of 0 or less, or when the active layout did not
     * supply both views, which is always the case for the custom layouts. Earlier visible views
     * are never hidden again.
     */
    public void setProgress(float progress) {
        if (progress > 0 && percentText != null && progressIcon != null) {
            percentText.setText(CipherStringsKt.decode(new byte[]{}, 117) + (int) (progress * 100)
                    + XorStringDecoder.decode(new byte[]{}, 92));
            percentText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overrides Dialog.setTitle without calling super, so the window title is never set; only
     * titleText changes. An empty title is ignored, a null title throws on length(), and with
     * either custom layout titleText is null so nothing is shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }

    /**
     * 备用布局（两个自定义布局都不存在时使用）
     */
    public final void initSimpleLayout(Context context, int percent, String msg) {
        // Centers the window and sizes it to wrap content. This differs from the custom layouts,
        // which go full screen through applyWindowStyle.
        String pkgName = context.getPackageName();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        int id = context.getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 161),
                XorStringDecoder.decode(new byte[]{}, 199), context.getPackageName());
        // Inflated with no parent, so the root's own layout params from XML are dropped and the
        // window attributes set above decide the size.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(id, null);

        // Uses a compile-time id rather than a name lookup. If the inflated layout lacks txt_kfdh,
        // the setText below throws.
        TextView textView2 = view.findViewById(R.id.txt_kfdh);
        textView2.setText(XorStringDecoder.decode(new byte[]{}, 38));
        // Must come before the findViewById calls that follow, because Dialog.findViewById
        // searches the content view. Called earlier, every lookup would return null.
        setContentView(view);
        id = context.getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 193),
                XorStringDecoder.decode(new byte[]{}, 132), pkgName);
        getWindow().setBackgroundDrawableResource(id);
        // percent is a whole number and is divided by 100 before DecimalFormat applies its
        // pattern; for example, 75 becomes 0.75. Zero or negative values leave the view unchanged.
        if (percent > 0) {
            DecimalFormat df = new DecimalFormat(CipherStringsKt.decode(new byte[]{}, 140));
            TextView tv = findViewById(context.getResources()
                    .getIdentifier(XorStringDecoder.decode(new byte[]{}, 78),
                            CipherStringsKt.decode(new byte[]{}, 177), pkgName));
            if (tv != null) {
                tv.setText(df.format(percent / 100.0) + XorStringDecoder.decode(new byte[]{}, 108));
            }
        }
        // A null msg throws here, and an empty msg skips the setup.
        if (msg.length() > 0) {
            TextView tvc = findViewById(context.getResources()
                    .getIdentifier(CipherStringsKt.decode(new byte[]{}, 157),
                            CipherStringsKt.decode(new byte[]{}, 31), pkgName));
            if (tvc != null) {
                // A TextView marquee runs only while the view is focused or selected, so the view
                // is made focusable in touch mode and asked for focus. A repeat limit of -1 means
                // the marquee repeats without end.
                tvc.setHorizontallyScrolling(true);
                tvc.setMarqueeRepeatLimit(-1);
                tvc.setClickable(true);
                tvc.setFocusableInTouchMode(true);
                tvc.requestFocus();
                tvc.setText(msg);
            }
        }
        // These two fields are assigned only here, and setProgress depends on both being non-null.
        this.percentText = findViewById(context.getResources()
                .getIdentifier(XorStringDecoder.decode(new byte[]{}, 206),
                        XorStringDecoder.decode(new byte[]{}, 235), pkgName));
        this.progressIcon = findViewById(context.getResources()
                .getIdentifier(XorStringDecoder.decode(new byte[]{}, 168),
                        XorStringDecoder.decode(new byte[]{}, 42), pkgName));

        // This local variable shadows the closeIcon field, so in this layout the field stays null
        // and only this view gets the dismiss handler.
        ImageView closeIcon = this.findViewById(context.getResources()
                .getIdentifier(XorStringDecoder.decode(new byte[]{}, 148),
                        CipherStringsKt.decode(new byte[]{}, 143), pkgName));
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // The buttons forward to the listener fields and start hidden. setPositiveListener and
        // setNegativeListener show them again when given a non-null listener.
        positiveButton = this.findViewById(context.getResources()
                .getIdentifier(CipherStringsKt.decode(new byte[]{}, 173),
                        CipherStringsKt.decode(new byte[]{}, 3), pkgName));
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });
            positiveButton.setVisibility(View.GONE);
        }
        negativeButton = this.findViewById(context.getResources()
                .getIdentifier(CipherStringsKt.decode(new byte[]{}, 208),
                        XorStringDecoder.decode(new byte[]{}, 12), pkgName));
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            });
            negativeButton.setVisibility(View.GONE);
        }
        // The only place titleText is assigned, which is what setTitle writes to.
        this.titleText = findViewById(context.getResources()
                .getIdentifier(XorStringDecoder.decode(new byte[]{}, 219),
                        CipherStringsKt.decode(new byte[]{}, 241), pkgName));
    }

    /**
     * 第一种自定义样式布局
     */
    public final void initCustomLayout(Context context, int percent, String msg, int layoutId) {
        // The layout's root must be a RelativeLayout, or this cast throws. It is inflated without
        // a parent because setContentView later supplies full-screen params.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(
                getContext()).inflate(layoutId, null);

        // Kept as locals because contentId is later the ABOVE anchor for contentImage and imageId
        // is the RIGHT_OF anchor for the landscape close icon.
        int contentId = getContext().getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 233),
                XorStringDecoder.decode(new byte[]{}, 236), getContext().getPackageName());
        int imageId = getContext().getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 140),
                XorStringDecoder.decode(new byte[]{}, 127), getContext().getPackageName());

        this.contentLayout = rootView.findViewById(contentId);
        this.contentImage = rootView.findViewById(imageId);
        this.contentText = rootView.findViewById(getContext().getResources()
                .getIdentifier(CipherStringsKt.decode(new byte[]{}, 225),
                        XorStringDecoder.decode(new byte[]{}, 56), getContext().getPackageName()));
        this.messageText = rootView.findViewById(getContext().getResources()
                .getIdentifier(XorStringDecoder.decode(new byte[]{}, 189),
                        CipherStringsKt.decode(new byte[]{}, 61), getContext().getPackageName()));
        this.positiveButton = rootView.findViewById(getContext().getResources()
                .getIdentifier(XorStringDecoder.decode(new byte[]{}, 161),
                        XorStringDecoder.decode(new byte[]{}, 58), getContext().getPackageName()));
        this.negativeButton = rootView.findViewById(getContext().getResources()
                .getIdentifier(CipherStringsKt.decode(new byte[]{}, 13),
                        XorStringDecoder.decode(new byte[]{}, 126), getContext().getPackageName()));
        this.closeIcon = rootView.findViewById(getContext().getResources()
                .getIdentifier(CipherStringsKt.decode(new byte[]{}, 99),
                        XorStringDecoder.decode(new byte[]{}, 134), getContext().getPackageName()));

        // 获取两个布局的ID
        this.firstLayoutId = getContext().getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 16),
                XorStringDecoder.decode(new byte[]{}, 171), getContext().getPackageName());
        // Together with firstLayoutId, this id both locates the two sections and serves as the
        // BELOW anchor for whichever section is moved.
        this.secondLayoutId = getContext().getResources().getIdentifier(CipherStringsKt.decode(new byte[]{}, 148),
                XorStringDecoder.decode(new byte[]{}, 156), getContext().getPackageName());

        // Both sections must exist for style 0 or 1, since the branch below calls setLayoutParams
        // on one of them without a null check.
        this.bottomLayout = rootView.findViewById(firstLayoutId);
        this.topLayout   = rootView.findViewById(secondLayoutId);

        // 根据布局样式设置排列顺序和topMargin
        if (layoutStyle == 0) {
            // 第二个布局放在第一个布局下方
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The new params replace the XML ones for topLayout entirely, so only full width,
            // wrapped height, BELOW and a 10dp top margin remain.
            contentParams.addRule(RelativeLayout.BELOW, firstLayoutId);
            contentParams.topMargin = DensityUtil2.dpToPx(context, 10f);
            topLayout.setLayoutParams(contentParams);
        } else if (layoutStyle == 1) {
            // 第一个布局放在第二个布局下方
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The mirror of style 0: bottomLayout now sits under topLayout, and its XML params are
            // likewise replaced.
            buttonParams.addRule(RelativeLayout.BELOW, secondLayoutId);
            buttonParams.topMargin = DensityUtil2.dpToPx(context, 10f);
            bottomLayout.setLayoutParams(buttonParams);
        }

        // Same conversion as the simple layout: a percent of 75 becomes 0.75 before formatting,
        // with a decoded suffix appended.
        if (percent > 0) {
            DecimalFormat df = new DecimalFormat(CipherStringsKt.decode(new byte[]{}, 186));
            if (messageText != null) {
                messageText.setText(df.format(percent / 100.0) + XorStringDecoder.decode(new byte[]{}, 180));
            }
        }
        // The click listener requests focus again, so tapping the text restarts the marquee after
        // focus has moved to another view.
        if (msg.length() > 0) {
            if (contentText != null) {
                contentText.setText(msg);
                contentText.setHorizontallyScrolling(true);
                contentText.setMarqueeRepeatLimit(-1);
                contentText.setClickable(true);
                contentText.setFocusableInTouchMode(true);
                contentText.requestFocus();
                contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentText.setClickable(true);
                        contentText.setFocusableInTouchMode(true);
                        contentText.requestFocus();
                    }
                });
            }
        }

        // closeIcon, positiveButton and negativeButton are used without null checks, so the custom
        // layout must contain all three named views.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }

        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });

        // Reads the display size in pixels to decide orientation. Landscape is taken as width
        // greater than height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int scWidth = dm.widthPixels;
        int scHeight = dm.heightPixels;
        // Both are fixed dp values converted to pixels. At density 2, closeHeight is 120px and
        // maxHeight is 700px.
        int closeHeight = DensityUtil2.dpToPx(getContext(), 60f);
        int maxHeight = DensityUtil2.dpToPx(getContext(), 350f);
        LogHelper.logInfo(CipherStringsKt.decode(new byte[]{}, 184), CipherStringsKt.decode(new byte[]{}, 208) + maxHeight
                + CipherStringsKt.decode(new byte[]{}, 11) + scWidth
                + XorStringDecoder.decode(new byte[]{}, 10) + scHeight);

        RelativeLayout.LayoutParams contentLayoutParams;
        RelativeLayout.LayoutParams imageLayoutParams;

        // In landscape, maxHeight is clamped to the screen height. Content is (maxHeight -
        // closeHeight) wide and 10dp less tall. At density 2 on a 1080px-high screen, that is
        // 580px by 560px. On a 600px-high screen, maxHeight becomes 600 and content is 480px by
        // 460px.
        if (scWidth > scHeight) {
            if (maxHeight > scHeight) {
                maxHeight = scHeight;
            }

            contentLayoutParams = new RelativeLayout.LayoutParams(maxHeight - closeHeight,
                    maxHeight - closeHeight - DensityUtil2.dpToPx(getContext(), 10f));
            // A negative bottom margin equal to closeHeight is applied together with
            // CENTER_IN_PARENT.
            contentLayoutParams.bottomMargin = closeHeight * -1;
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentLayoutParams);

            LogHelper.logInfo(CipherStringsKt.decode(new byte[]{}, 148), CipherStringsKt.decode(new byte[]{}, 95) + maxHeight);
            LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 245), XorStringDecoder.decode(new byte[]{}, 31) + closeHeight);

            // The image is maxHeight minus twice 70dp wide and closeHeight tall; at density 2 that
            // is 700 - 280 = 420px by 120px. It sits above contentLayout, and its -34dp bottom
            // margin pulls it down to overlap the content's top edge.
            int dialogMargin = DensityUtil2.dpToPx(getContext(), 70f);
            imageLayoutParams = new RelativeLayout.LayoutParams(maxHeight - dialogMargin * 2, closeHeight);
            imageLayoutParams.bottomMargin = DensityUtil2.dpToPx(getContext(), -34f);
            imageLayoutParams.topMargin = DensityUtil2.dpToPx(getContext(), 10f);
            imageLayoutParams.addRule(RelativeLayout.ABOVE, contentId);
            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentImage.setLayoutParams(imageLayoutParams);

            // 横屏时调整关闭按钮的尺寸和位置
            int closeSize = DensityUtil2.dpToPx(getContext(), 40f);
            // Only landscape replaces the close icon's params, with a 40dp square placed to the
            // right of the image. In portrait the icon keeps its XML placement.
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
            closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageId);
            closeLayoutParams.leftMargin = DensityUtil2.dpToPx(getContext(), 10f);
            closeLayoutParams.topMargin = DensityUtil2.dpToPx(getContext(), 18f);
            closeIcon.setLayoutParams(closeLayoutParams);
        } else {
            // Portrait content spans the width minus 30dp on each side, at the full 350dp height
            // with no clamping to the screen.
            int contentMargin = DensityUtil2.dpToPx(getContext(), 30f);
            contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight);
            contentLayoutParams.rightMargin = contentMargin;
            contentLayoutParams.leftMargin = contentMargin;
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentLayoutParams);

            // The portrait image spans the width minus 70dp on each side and overlaps the content
            // by 22dp through its negative bottom margin.
            int imageMargin = DensityUtil2.dpToPx(getContext(), 70f);
            imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, closeHeight);
            imageLayoutParams.rightMargin = imageMargin;
            imageLayoutParams.leftMargin = imageMargin;
            imageLayoutParams.bottomMargin = DensityUtil2.dpToPx(getContext(), -22f);
            imageLayoutParams.addRule(RelativeLayout.ABOVE, contentId);
            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            contentImage.setLayoutParams(imageLayoutParams);
        }

        // Android requires requestWindowFeature before setContentView, and throws if it is called
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // MATCH_PARENT here only fills the screen because applyWindowStyle then makes the window
        // itself full screen.
        setContentView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        applyWindowStyle();
    }

    /**
     * 第二种自定义样式布局
     * 点击确定/取消只切换选择状态，由提交按钮执行对应的监听器
     */
    public final void initStyledLayout(Context context, int percent, String msg, int layoutId2) {
        // Same inflation rule as the custom layout: the root must be a RelativeLayout, and it is
        // inflated with no parent.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(
                getContext()).inflate(layoutId2, null);

        // 获取所需的资源ID
        int contentLayoutId = getContext().getResources().getIdentifier(CipherStringsKt.decode(new byte[]{}, 20),
                XorStringDecoder.decode(new byte[]{}, 124), getContext().getPackageName());
        // Each id is resolved by name. A missing name yields 0, and findViewById(0) then finds
        // nothing.
        int contentTextId = getContext().getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 1),
                XorStringDecoder.decode(new byte[]{}, 176), getContext().getPackageName());
        int messageTextId = getContext().getResources().getIdentifier(CipherStringsKt.decode(new byte[]{}, 189),
                CipherStringsKt.decode(new byte[]{}, 202), getContext().getPackageName());
        int positiveBtnId = getContext().getResources().getIdentifier(CipherStringsKt.decode(new byte[]{}, 11),
                CipherStringsKt.decode(new byte[]{}, 10), getContext().getPackageName());
        int negativeBtnId = getContext().getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 53),
                XorStringDecoder.decode(new byte[]{}, 88), getContext().getPackageName());
        int closeIconId = getContext().getResources().getIdentifier(CipherStringsKt.decode(new byte[]{}, 47),
                CipherStringsKt.decode(new byte[]{}, 192), getContext().getPackageName());
        int submitIconId = getContext().getResources().getIdentifier(CipherStringsKt.decode(new byte[]{}, 119),
                CipherStringsKt.decode(new byte[]{}, 69), getContext().getPackageName());

        // Only needed in landscape, where it is resized; in portrait it keeps its XML params.
        this.contentLayout = rootView.findViewById(contentLayoutId);

        this.contentText = rootView.findViewById(contentTextId);
        this.messageText = rootView.findViewById(messageTextId);

        this.positiveButton = rootView.findViewById(positiveBtnId);
        this.negativeButton = rootView.findViewById(negativeBtnId);
        this.closeIcon     = rootView.findViewById(closeIconId);
        // submitIcon and closeIcon are later used without null checks, so the styled layout must
        // include both.
        this.submitIcon    = rootView.findViewById(submitIconId);

        // 获取选中/未选中背景资源ID
        int selectedBgId   = getContext().getResources().getIdentifier(CipherStringsKt.decode(new byte[]{}, 69),
                CipherStringsKt.decode(new byte[]{}, 124), getContext().getPackageName());
        // These two drawables mark which option is currently selected. Each click swaps them
        // between the two option containers.
        int unselectedBgId = getContext().getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 129),
                XorStringDecoder.decode(new byte[]{}, 92), getContext().getPackageName());

        int positiveLayoutId = getContext().getResources().getIdentifier(XorStringDecoder.decode(new byte[]{}, 97),
                CipherStringsKt.decode(new byte[]{}, 180), getContext().getPackageName());
        int negativeLayoutId = getContext().getResources().getIdentifier(CipherStringsKt.decode(new byte[]{}, 155),
                XorStringDecoder.decode(new byte[]{}, 9), getContext().getPackageName());

        // Final because the click listeners capture them. The buttons receive the taps, while
        // these containers show the selection background.
        final LinearLayout positiveLayout = rootView.findViewById(positiveLayoutId);
        final LinearLayout negativeLayout = rootView.findViewById(negativeLayoutId);

        // 设置初始选择状态和样式
        if (layoutStyle == 0) {
            // 默认选中 positiveLayout
            this.positiveSelected = true;
            // Style 0 preselects the positive option, and style 1 below preselects the negative
            // option. Any other value keeps positiveSelected true and leaves both backgrounds as
            // they are in the XML.
            positiveLayout.setBackgroundResource(selectedBgId);    // 选中样式
            negativeLayout.setBackgroundResource(unselectedBgId);  // 未选中样式
        } else if (layoutStyle == 1) {
            // 默认选中 negativeLayout
            this.positiveSelected = false;
            negativeLayout.setBackgroundResource(selectedBgId);    // 选中样式
            positiveLayout.setBackgroundResource(unselectedBgId);  // 未选中样式
        }

        // As in the other layouts, 75 becomes 0.75, but here the formatted value follows a decoded
        // prefix instead of a suffix.
        if (percent > 0) {
            DecimalFormat df = new DecimalFormat(CipherStringsKt.decode(new byte[]{}, 148));
            if (messageText != null) {
                String formatted = df.format(percent / 100.0);
                messageText.setText(CipherStringsKt.decode(new byte[]{}, 59) + formatted);
            }
        }

        // TextUtils.isEmpty also treats null as empty, so this layout accepts a null msg without
        // throwing.
        if (!TextUtils.isEmpty(msg)) {
            if (contentText != null) {
                contentText.setText(msg);
                contentText.setHorizontallyScrolling(true);
                contentText.setMarqueeRepeatLimit(-1);
                contentText.setClickable(true);
                contentText.setFocusableInTouchMode(true);
                contentText.requestFocus();
                contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentText.setClickable(true);
                        contentText.setFocusableInTouchMode(true);
                        contentText.requestFocus();
                    }
                });
            }
        }

        // set close dialog listener
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // Unlike the other layouts, these buttons never call a listener. They only record the
        // choice and move the highlight, and submitIcon acts on it.
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 记录确定按钮被点击，更新选择状态
                positiveSelected = true;
                // 更新布局背景
                positiveLayout.setBackgroundResource(selectedBgId);
                negativeLayout.setBackgroundResource(unselectedBgId);
            }
        });

        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 记录取消按钮被点击，更新选择状态
                positiveSelected = false;
                // 更新布局背景
                negativeLayout.setBackgroundResource(selectedBgId);
                positiveLayout.setBackgroundResource(unselectedBgId);
            }
        });

        // set submit listener（根据当前选择状态执行对应的监听器）
        submitIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 记录调试日志
                String toggleMsg = CipherStringsKt.decode(new byte[]{}, 174) + positiveSelected;
                // Logs the current selection with a stack trace before dispatching.
                LogHelper.logWithStack(CipherStringsKt.decode(new byte[]{}, 84), toggleMsg);

                // 根据当前选择状态执行对应的监听器
                if (positiveSelected) {
                    // 当前选择"确定"按钮，执行 positiveListener
                    if (positiveListener != null) {
                        // If the listener for the selected side is null, submitting does nothing.
                        // For example, with layoutStyle 1 and no negative listener set, the first
                        // tap on submit has no effect.
                        positiveListener.onClick(v);
                    }
                } else {
                    // 当前选择"取消"按钮，执行 negativeListener
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            }
        });

        // 初始化尺寸和适配逻辑（横竖屏适配）
        DisplayMetrics dm = new DisplayMetrics();
        // Same orientation test as the custom layout: width greater than height counts as
        // landscape.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int scWidth = dm.widthPixels;
        int scHeight = dm.heightPixels;
        int closeHeight = DensityUtil2.dpToPx(getContext(), 60f);
        int maxHeight = DensityUtil2.dpToPx(getContext(), 350f);  // 固定高度 350dp
        String maxHeightMsg = CipherStringsKt.decode(new byte[]{}, 242) + maxHeight
                + CipherStringsKt.decode(new byte[]{}, 247) + scHeight
                + XorStringDecoder.decode(new byte[]{}, 65) + scWidth
                + CipherStringsKt.decode(new byte[]{}, 70) + closeHeight;
        LogHelper.logWithStack(CipherStringsKt.decode(new byte[]{}, 250), maxHeightMsg);

        // Only landscape adjusts sizes. In portrait, every view keeps the size and position from
        // its XML.
        if (scWidth > scHeight) {
            // 横屏模式：缩小文字
            TextView firstLabel = rootView.findViewById(getContext().getResources()
                    .getIdentifier(XorStringDecoder.decode(new byte[]{}, 107),
                            XorStringDecoder.decode(new byte[]{}, 216), getContext().getPackageName()));
            TextView secondLabel = rootView.findViewById(getContext().getResources()
                    .getIdentifier(CipherStringsKt.decode(new byte[]{}, 113),
                            CipherStringsKt.decode(new byte[]{}, 2), getContext().getPackageName()));
            if (firstLabel != null && secondLabel != null) {
                // Shrinks both labels to 12sp, applied only when both are found.
                firstLabel.setTextSize(12);
                secondLabel.setTextSize(12);
                // 输出log记录
                LogHelper.logWithStack(CipherStringsKt.decode(new byte[]{}, 124),
                        CipherStringsKt.decode(new byte[]{}, 234));
            }

            int contentHeight = (int) (scHeight * 0.7);

            // 设置最小高度限制
            int minHeight = DensityUtil2.dpToPx(getContext(), 280f);
            contentHeight = (contentHeight < minHeight) ? minHeight : contentHeight;

            int dialogWidth = DensityUtil2.dpToPx(getContext(), 320f);

            // 输出log记录
            String dialogSizeMsg = CipherStringsKt.decode(new byte[]{}, 196) + dialogWidth
                    + CipherStringsKt.decode(new byte[]{}, 125) + contentHeight;
            LogHelper.logWithStack(XorStringDecoder.decode(new byte[]{}, 122), dialogSizeMsg);

            // In landscape, the content box gets a fixed 320dp width and wraps its height,
            // centered in the full-screen root.
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentLayoutParams);

        }

        // 设置窗口显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Follows requestWindowFeature as Android requires, and fills the window that
        // applyWindowStyle then stretches to full screen.
        setContentView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 应用窗口样式
        applyWindowStyle();
    }

    /**
     * A null listener hides the button, and a non-null one shows it. This fails with a
     * NullPointerException if the active layout did not provide positiveButton.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        int visibility = (listener == null) ? View.GONE : View.VISIBLE;
        this.positiveButton.setVisibility(visibility);
        this.positiveListener = listener;
    }

    /**
     * Mirrors setPositiveListener for the negative button, with the same requirement that
     * negativeButton exists.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        int visibility = (listener == null) ? View.GONE : View.VISIBLE;
        this.negativeButton.setVisibility(visibility);
        this.negativeListener = listener;
    }

    /**
     * 应用窗口样式
     */
    public final void applyWindowStyle() {
        // Used by both custom layouts. It hides the status bar, dims what lies behind by half,
        // removes the window's own background and decor padding, and stretches the window so the
        // full-screen root reaches every edge.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }
}
