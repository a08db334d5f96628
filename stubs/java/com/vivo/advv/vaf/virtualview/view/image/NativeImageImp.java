package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for the VirtualView framework's native image view (unpublished): an ImageView that shows a picture given
 * as bytes or as a file.
 */
public class NativeImageImp extends ImageView {

    public NativeImageImp(Context context) {
        super(context);
    }

    public void decode2Src(byte[] data, File file) {
        Bitmap bitmap = data != null && data.length > 0 ? BitmapFactory.decodeByteArray(data, 0, data.length)
                : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
