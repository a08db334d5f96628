package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * A round-cornered ad image that shows a picture given as bytes or as a file.
 */
public class NativeParamWidgetView extends RoundCornerWidgetView {

    public NativeParamWidgetView(Context context, int radius) {
        super(context, radius);
    }

    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** A GIF shows its first frame. */
    public void setGifData(byte[] data, File file) {
        setImageData(data, file);
    }

    /** The colour that shows outside the round corners. */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }
}
