package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's GifImageView (published only as an AAR): an ImageView; a GIF shows
 * as its first frame.
 */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
