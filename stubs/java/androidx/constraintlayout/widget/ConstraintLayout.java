package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx ConstraintLayout (published only as an AAR): lays its children out as a
 * FrameLayout; a child constrained to the parent's bottom sits at the bottom.
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp instanceof LayoutParams && ((LayoutParams) lp).bottomToBottom == LayoutParams.PARENT_ID) {
                ((LayoutParams) lp).gravity = Gravity.BOTTOM;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public int bottomToBottom = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
