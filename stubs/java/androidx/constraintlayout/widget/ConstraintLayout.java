package androidx.constraintlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx ConstraintLayout (published only as an AAR): the app checks whether the game's layout is
 * one and then constrains its banner to the parent's bottom. Nothing here makes one (Java asks for the
 * constructor all the same), so the constraint is never laid out.
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int bottomToBottom = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
