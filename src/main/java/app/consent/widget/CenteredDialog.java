package app.consent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import app.toast.DensityUtil2;

/**
 * A dialog of a fixed size, centred on the screen. A negative size is a LayoutParams constant
 * (-1 match parent, -2 wrap content), any other size is in dp.
 */
public class CenteredDialog extends Dialog {
    public CenteredDialog(Context context, float widthDp, float heightDp, int layoutRes, int themeRes) {
        super(context, themeRes);
        setContentView(layoutRes);
        getWindow().setLayout(toPx(context, widthDp), toPx(context, heightDp));
        getWindow().setGravity(Gravity.CENTER);
    }

    private static int toPx(Context context, float dp) {
        return dp < 0 ? (int) dp : DensityUtil2.dpToPx(context, dp);
    }
}
