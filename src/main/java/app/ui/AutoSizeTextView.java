/*
 * A TextView that picks, on every draw, a text size between minTextSize and maxTextSize so the
 * text fits the width found by the last onMeasure, minus a margin. onMeasure stores that width.
 * onDraw scales the text's measured width to what it would be at maxTextSize, shrinks the size in
 * proportion if that is too wide, clamps it to the range, and applies it in pixels. The three
 * sizes default to 8dp, 14dp and 6dp and can be overridden by XML attributes.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dw.jjbb.vivo.R;

import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.toast.DensityUtil2;

@SuppressLint({"AppCompatCustomView"})
public class AutoSizeTextView extends TextView {
	// Measured width minus margin, in pixels. It stays 0 until the first onMeasure, so text drawn
	// before then gets minTextSize.
	private int availableWidth;

	private float margin;
	private float maxTextSize;
	private float minTextSize;

	public AutoSizeTextView(Context context) {
		// Each constructor chains to the three-argument one, which already calls initAttributes.
		// The extra call only reassigns the same values from context and attrs.
		this(context, null);
		initAttributes(context, null);
	}

	public AutoSizeTextView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
		initAttributes(context, attributeSet);
	}

	public AutoSizeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		// These values are replaced at once by initAttributes, which converts dp defaults to
		// pixels.
		this.minTextSize = 4.0f;
		this.maxTextSize = 10.0f;
		this.margin = 6.0f;
		initAttributes(context, attributeSet);
	}

	private void initAttributes(Context context , AttributeSet attrs) {
		this.minTextSize = DensityUtil2.dpToPx(context, 8f);
		this.maxTextSize = DensityUtil2.dpToPx(context, 14f);
		this.margin = DensityUtil2.dpToPx(context, 6f);
		if (attrs != null) {
			// getDimension reads by position in this array: index 0 is margin, 1 is the maximum
			// size and 2 is the minimum size. Values are returned in pixels.
			TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.w54, R.attr.voy, R.attr.r38});
			this.minTextSize = attributes.getDimension(2, this.minTextSize);
			this.maxTextSize = attributes.getDimension(1, this.maxTextSize);
			this.margin = attributes.getDimension(0, this.margin);
			attributes.recycle();
		}
	}

	// Each character's width is rounded up before summing, so the total can exceed the paint's
	// fractional width. The result is at the paint's current text size, and null or empty text
	// gives 0.
	public int measureTextWidth(Paint paint, String text) {
		if (text == null || text.length() <= 0) {
			return 0;
		}
		int length = text.length();
		float[] widths = new float[length];
		paint.getTextWidths(text, widths);
		int total = 0;
		for (int i = 0; i < length; i++) {
			total += (int) Math.ceil(widths[i]);
		}
		return total;
	}

	public float getMargin() {
		return this.margin;
	}

	public float getMaxTextSize() {
		return this.maxTextSize;
	}

	public float getMinTextSize() {
		return this.minTextSize;
	}

	@Override
	public void onDraw(Canvas canvas) {
		float textSize = this.maxTextSize;
		// Converts the width measured at the current size to maxTextSize by proportion. Example:
		// 200px at size 20 with a maximum of 30 gives 300px.
		int textWidth = (int) (measureTextWidth(getPaint(), getText().toString()) * textSize / getTextSize());
		if (((float) textWidth) > ((float) this.availableWidth)) {
			// Solves for the size that makes the width equal availableWidth. With 240px available,
			// 30 × 240 / 300 gives 24.
			textSize = ((float) this.availableWidth) / (((float) textWidth) / textSize);
		}
		// The minimum wins over fitting, so very long text can still overflow at minTextSize.
		if (textSize < this.minTextSize) {
			textSize = this.minTextSize;
		}
		if (textSize > this.maxTextSize) {
			textSize = this.maxTextSize;
		}
		LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 126), CipherStringsKt.decodeString(new byte[]{}, 148) + textSize);
		LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 116), XorStringDecoder.decodeString(new byte[]{}, 35) + this.maxTextSize);
		// The pixel unit matches every stored size, which are all in pixels.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		super.onDraw(canvas);
	}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The margin is subtracted from the full spec size. A spec narrower than the margin makes
        // availableWidth negative, which then forces minTextSize.
        this.availableWidth = (int) (((float) View.MeasureSpec.getSize(widthMeasureSpec)) - this.margin);
    }

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public void setMaxTextSize(float maxTextSize) {
		this.maxTextSize = maxTextSize;
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
	}
}
