package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dw.jjbb.vivo.R;

import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.toast.DensityUtil2;

@SuppressLint({"AppCompatCustomView"})
public class AutoSizeTextView extends TextView {
	private int availableWidth;

	private float margin;
	private float maxTextSize;
	private float minTextSize;

	public AutoSizeTextView(Context context) {
		this(context, null);
		initAttributes(context, null);
	}

	public AutoSizeTextView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
		initAttributes(context, attributeSet);
	}

	public AutoSizeTextView(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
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
			TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.w54, R.attr.voy, R.attr.r38});
			this.minTextSize = obtainStyledAttributes.getDimension(2, this.minTextSize);
			this.maxTextSize = obtainStyledAttributes.getDimension(1, this.maxTextSize);
			this.margin = obtainStyledAttributes.getDimension(0, this.margin);
			obtainStyledAttributes.recycle();
		}
	}

	public int measureTextWidth(Paint paint, String text) {
		if (text == null || text.length() <= 0) {
			return 0;
		}
		int length = text.length();
		float[] fArr = new float[length];
		paint.getTextWidths(text, fArr);
		int i2 = 0;
		for (int i3 = 0; i3 < length; i3++) {
			i2 += (int) Math.ceil((double) fArr[i3]);
		}
		return i2;
	}

	public float getmMargin() {
		return this.margin;
	}

	public float getmMaxTextSize() {
		return this.maxTextSize;
	}

	public float getmMinTextSize() {
		return this.minTextSize;
	}

	@Override
	public void onDraw(Canvas canvas) {
		float textSize = getTextSize();
		int asd = measureTextWidth(getPaint(), getText().toString());
		if (((float) asd) > ((float) this.availableWidth)) {
			textSize = ((float) this.availableWidth) / (((float) asd) / textSize);
		}
		if (textSize < this.minTextSize) {
			textSize = this.minTextSize;
		}
		if (textSize > this.maxTextSize) {
			textSize = this.maxTextSize;
		}
		LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 126), CipherStringsKt.decodeString(new byte[]{}, 148) + textSize);
		LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 116), XorStringDecoder.decodeString(new byte[]{}, 35) + this.maxTextSize);
		setTextSize(0, textSize);
		super.onDraw(canvas);
	}

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        this.availableWidth = (int) (((float) View.MeasureSpec.getSize(i)) - this.margin);
    }

	public void setmMargin(float f) {
		this.margin = f;
	}

	public void setmMaxTextSize(float f) {
		this.maxTextSize = f;
	}

	public void setmMinTextSize(float f) {
		this.minTextSize = f;
	}
}
