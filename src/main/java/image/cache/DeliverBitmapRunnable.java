/*
 * Hands a bitmap decoded from the disk cache to its task's callback through onSuccess with the
 * task's key. Any Throwable the callback throws is printed and swallowed, so it never escapes the
 * handler that runs it.
 */
package image.cache;

import android.graphics.Bitmap;

public class DeliverBitmapRunnable implements Runnable {

    public final DiskLoadTask owner;
    public final Bitmap bitmap;

    public DeliverBitmapRunnable(DiskLoadTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;

    }

    @Override
    public void run() {
        try {
            owner.callback.onSuccess(owner.key, bitmap);
        } catch (Throwable t) {

            t.printStackTrace();
        }
    }

}
