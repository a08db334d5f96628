/*
 * Finds a spot in the top activity's view tree for a bottom banner, opens a strip there, and fills
 * it with a plain colored placeholder view. startBanner or initBanner records the offset and
 * checks which of three target classes can be loaded, then posts a scan to the main thread. The
 * scan walks the tree depth-first from the content root and reports the first match through
 * ViewGroupCallback. The callback adds a bottom margin to the matched container, adds the
 * placeholder to that container's parent, and calls AdManager.openAd if the add succeeded. All
 * state is static and shared, so one match is handled per process state.
 */
package ads.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.assets.secure.LogHelper;
import app.analytics.SdkManager;
import app.promo.notice.PromoManager;
import ads.host.AdManager;
import app.crypto.strings.XorStringDecoder;

/**
 * 横幅广告注入器
 * 用于扫描 Activity 视图树，找到适合放置横幅广告的位置，并将占位视图插入其中。
 * 根据父布局类型（FrameLayout、ConstraintLayout、LinearLayout）使用不同的 LayoutParams 布局策略。
 * 最终调用 {@link AdManager#openAd(String)} 通知外部广告层处理。
 */
public class BannerAdInjector {

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * called initBanner.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by initBanner from classExists; the scan only tries a target kind when its flag is true.
     */
    public static boolean hasTargetClassA = false;
    public static boolean hasTargetClassB = false;
    public static boolean hasTargetClassC = false;
    /**
     * Set just before the callback fires, so later scanViewTree calls return at once and a second
     * container cannot be reported.
     */
    public static boolean adInserted = false;
    /**
     * Set by initBanner once the activity check passes; startBanner checks it so repeat calls do
     * nothing.
     */
    public static boolean initialized = false;
    /**
     * Kept in dp and turned into pixels at placement time, when an activity's display density is
     * at hand.
     */
    public static int bannerOffsetDp = 0;

    static {
        // 结果未使用，仅调用解码器
        XorStringDecoder.decodeString(new byte[]{}, 240);
        XorStringDecoder.decodeString(new byte[]{}, 73);
        XorStringDecoder.decodeString(new byte[]{}, 51);
        XorStringDecoder.decodeString(new byte[]{}, 162);
        XorStringDecoder.decodeString(new byte[]{}, 133);
    }

    /**
     * Works from the android.R.id.content root, so only the activity's own content is searched and
     * the window decor is skipped.
     */
    public static void scanActivity(Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 19),
                    XorStringDecoder.decodeString(new byte[]{}, 219));
            return;
        }
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 9),
                XorStringDecoder.decodeString(new byte[]{}, 73) + String.valueOf(root.getClass()));

        // Posting to the root queues the scan behind the UI messages already waiting, instead of
        // walking the tree inside the current call.
        root.post(new Runnable() {
            @Override
            public void run() {
                scanViews(root, new ViewGroupCallback() {
                    @Override
                    public void onContainerFound(ViewGroup container, boolean isContainerMatch) {
                        if (container == null) {
                            return;
                        }
                        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 49),
                                XorStringDecoder.decodeString(new byte[]{}, 176) + container.getClass());
                        // For a matched group the margin goes on that group and the banner is
                        // added to its parent; for a matched leaf the container is the leaf's
                        // parent, so the banner lands one level higher.
                        boolean result = placeBanner(container, activity);
                        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 128),
                                XorStringDecoder.decodeString(new byte[]{}, 45) + result);
                        // The ad layer is told only when the placeholder was actually added to a
                        // parent.
                        if (result) {
                            AdManager.getManager().openAd(XorStringDecoder.decodeString(new byte[]{}, 175));
                        }
                    }
                });
            }
        });
    }

    public static void beginScan(Activity activity) {
        scanActivity(activity);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the SDK's top activity; if that is null, initBanner returns without setting
     * initialized, so a later call can try again.
     */
    public static void startBanner(int offsetDp) {
        if (initialized) {
            return;
        }
        Activity activity = SdkManager.getSharedInstance().getTopActivity();
        initBanner(activity, offsetDp);
    }

    /**
     * Class.forName also loads and initializes the class when it is found; a missing class is
     * logged and reported as false, not thrown.
     */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 52),
                    XorStringDecoder.decodeString(new byte[]{}, 129) + e);
            return false;
        }
    }

    /**
     * Picks layout params that pin the view to the bottom for the parent's layout type; it returns
     * false for a null parent, an unknown type, or a parent that is not a ViewGroup.
     */
    public static boolean addViewToParent(ViewParent parent, TextView adView) {
        if (parent == null) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 0),
                    XorStringDecoder.decodeString(new byte[]{}, 93));
            return false;
        }
        XorStringDecoder.decodeString(new byte[]{}, 106);
        String actualParentClassName = parent.getClass().getName();
        ViewGroup.MarginLayoutParams lp = null;
        // Matches the parent's exact runtime class name first, so a class checked here gets the
        // same bottom-centered FrameLayout params even when it is not a FrameLayout subclass.
        if (XorStringDecoder.decodeString(new byte[]{}, 86).equals(actualParentClassName)) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 18),
                    XorStringDecoder.decodeString(new byte[]{}, 236));
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (parent instanceof FrameLayout) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 157),
                    XorStringDecoder.decodeString(new byte[]{}, 35));
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (parent instanceof ConstraintLayout) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 0),
                    XorStringDecoder.decodeString(new byte[]{}, 23));
            // A constraint value of 0 is ConstraintLayout's parent id, so the view's bottom is
            // tied to the parent's bottom.
            lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            ((ConstraintLayout.LayoutParams) lp).bottomToBottom = 0;
        } else if (parent instanceof LinearLayout) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 157),
                    XorStringDecoder.decodeString(new byte[]{}, 77));
            // In a LinearLayout the gravity only acts on the cross axis, and the view is appended
            // after the existing children.
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) lp).gravity = Gravity.BOTTOM;
        } else {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 140),
                    XorStringDecoder.decodeString(new byte[]{}, 23));
        }

        // Reached when no branch above matched, so nothing is added.
        if (lp == null) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 64),
                    XorStringDecoder.decodeString(new byte[]{}, 122));
            return false;
        }

        if (parent instanceof ViewGroup) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 169),
                    XorStringDecoder.decodeString(new byte[]{}, 168));
            ((ViewGroup) parent).addView(adView, lp);
        } else {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 153),
                    XorStringDecoder.decodeString(new byte[]{}, 243));
            return false;
        }
        return true;
    }

    /**
     * Calling this directly skips the initialized guard in startBanner, so flags and offset are
     * recomputed on each call.
     */
    public static void initBanner(Activity activity, int offsetDp) {
        if (activity == null || activity.getResources() == null) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 90),
                    XorStringDecoder.decodeString(new byte[]{}, 24));
            return;
        }

        // Set before the class checks, so concurrent or repeated startBanner calls return early
        // even while this one is still running.
        initialized = true;
        bannerOffsetDp = offsetDp;
        String classNameA = XorStringDecoder.decodeString(new byte[]{}, 13);
        hasTargetClassA = classExists(classNameA);
        String classNameB = XorStringDecoder.decodeString(new byte[]{}, 167);
        hasTargetClassB = classExists(classNameB);
        String classNameC = XorStringDecoder.decodeString(new byte[]{}, 147);
        hasTargetClassC = classExists(classNameC);
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 235),
                XorStringDecoder.decodeString(new byte[]{}, 57) + hasTargetClassA
                        + XorStringDecoder.decodeString(new byte[]{}, 151) + hasTargetClassB
                        + XorStringDecoder.decodeString(new byte[]{}, 99) + hasTargetClassC);

        // The scan is posted instead of run inline, so it runs on the main thread after the caller
        // returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                beginScan(activity);
            }
        });
    }

    /**
     * Precondition: contentView's layout params must be MarginLayoutParams, since they are cast
     * without a check.
     */
    public static boolean placeBannerAtBottom(View contentView, Activity activity) {
        if (contentView == null) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 253),
                    XorStringDecoder.decodeString(new byte[]{}, 111));
            return false;
        }

        int bottomOffset = dpToPx(activity, bannerOffsetDp);
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 158),
                XorStringDecoder.decodeString(new byte[]{}, 74) + bottomOffset);

        // The bottom margin shrinks the content by exactly the offset, leaving a strip that the
        // placeholder fills.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.bottomMargin = bottomOffset;
        contentView.setLayoutParams(layoutParams);
        contentView.invalidate();

        // Width comes from the view's last layout pass and height equals the margin just set, e.g.
        // an offset of 28 px gives a placeholder 28 px tall.
        TextView bannerAd = createBannerView(activity, contentView.getWidth(), bottomOffset);
        return addViewToParent(contentView.getParent(), bannerAd);
    }

    public static void scanViews(View view, ViewGroupCallback callback) {
        scanViewTree(view, callback);
    }

    public static boolean placeBanner(View contentView, Activity activity) {
        return placeBannerAtBottom(contentView, activity);
    }

    /**
     * Depth-first and pre-order, so a matching group is found before any of its descendants, and
     * the first match in child order wins.
     */
    public static void scanViewTree(View view, ViewGroupCallback callback) {
        if (view == null) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 49),
                    XorStringDecoder.decodeString(new byte[]{}, 52));
            return;
        }
        // Checked on entry, so once a match is reported every remaining sibling and subtree
        // returns immediately.
        if (adInserted) {
            return;
        }
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 43),
                XorStringDecoder.decodeString(new byte[]{}, 8) + adInserted);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            String className = viewGroup.getClass().getName();

            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 20),
                    XorStringDecoder.decodeString(new byte[]{}, 86) + className
                            + XorStringDecoder.decodeString(new byte[]{}, 7) + childCount);

            // 检测目标容器类
            if (hasTargetClassA && XorStringDecoder.decodeString(new byte[]{}, 172).equals(className)) {
                // A group match passes the group itself with isContainerMatch true, and its
                // children are not scanned.
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 176),
                        XorStringDecoder.decodeString(new byte[]{}, 174));
                adInserted = true;
                callback.onContainerFound(viewGroup, true);
                return;
            }

            // 递归扫描子视图
            for (int i = 0; i < childCount; i++) {
                scanViewTree(viewGroup.getChildAt(i), callback);
            }
        } else {
            // Leaf views are only compared by name; the B check runs only when its class loaded,
            // and C is tried only when B did not load.
            String className = view.getClass().getName();
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 103),
                    XorStringDecoder.decodeString(new byte[]{}, 204) + className);

            if (hasTargetClassB) {
                if (XorStringDecoder.decodeString(new byte[]{}, 217)
                        .equals(className)) {
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 104),
                            XorStringDecoder.decodeString(new byte[]{}, 73));
                    adInserted = true;
                    // The leaf's parent is cast to ViewGroup and reported with isContainerMatch
                    // false, so the banner goes beside the leaf's container.
                    callback.onContainerFound((ViewGroup) view.getParent(), false);
                }
            } else if (hasTargetClassC) {
                if (XorStringDecoder.decodeString(new byte[]{}, 247)
                        .equals(className)) {
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 140),
                            XorStringDecoder.decodeString(new byte[]{}, 43));
                    adInserted = true;
                    callback.onContainerFound((ViewGroup) view.getParent(), false);
                }
            }
        }
    }

    /**
     * Builds a TextView with no text that acts only as a sized, colored block; the color comes
     * from promo config when it parses.
     */
    @NonNull
    public static TextView createBannerView(Activity activity, int width, int height) {
        String colorHex = PromoManager.getInstance().getConfigValue(XorStringDecoder.decodeString(new byte[]{}, 38));
        int colorInt = 0xFFE6E4E4;

        if (!TextUtils.isEmpty(colorHex)) {
            try {
                // Parsed as hex then cut to 32 bits, so "FF336699" becomes opaque 0xFF336699,
                // while six digits such as "336699" give alpha 0 and a transparent view; a "#"
                // prefix or bad text throws and keeps the default.
                colorInt = (int) Long.parseLong(colorHex, 16);
            } catch (Exception e) {
                // 忽略解析异常，使用默认颜色
            }
        }

        TextView bannerAdView = new TextView(activity);
        bannerAdView.setBackgroundColor(colorInt);
        // setWidth and setHeight fix the TextView's own size in pixels, while the layout params
        // from addViewToParent stay WRAP_CONTENT.
        bannerAdView.setWidth(width);
        bannerAdView.setHeight(height);
        return bannerAdView;
    }

    /**
     * Called at most once per scan; container may be null when a matched leaf has no parent, and
     * scanActivity ignores that case.
     */
    public interface ViewGroupCallback {
        void onContainerFound(ViewGroup container, boolean isContainerMatch);
    }
}
