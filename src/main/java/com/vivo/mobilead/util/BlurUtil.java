/*
 * Shrinks a bitmap and box-blurs it on an I/O worker thread, then hands the result, or a failure,
 * to the callback on the main thread. The blur method drives the threads, and boxBlur averages
 * each pixel's neighbourhood one channel at a time.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * Blurs a picture off the main thread (scaled by the factor, then a box blur of the radius) and gives the result on
 * the main thread.
 */
public final class BlurUtil {
    private BlurUtil() {
    }

    public static void blur(final Bitmap source, final float scale, final int radius, final BlurCallback callback) {
        ThreadUtils2.executeIo(() -> {
            try {
                // Shrinking first cuts the work of the blur loop. Math.max(1, ...) keeps each side
                // at least one pixel, because createScaledBitmap rejects a zero size. For example,
                // a width of 3 at scale 0.25 becomes 0 and is raised to 1.
                Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
                        Math.max(1, (int) (source.getHeight() * scale)), true);
                final Bitmap result = boxBlur(small, radius);
                ThreadUtils2.runOnMain(() -> callback.onSuccess(result));
            } catch (Exception e) {
                // An exception thrown while scaling or blurring still reaches the callback on the
                // main thread, as onFail.
                ThreadUtils2.runOnMain(callback::onFail);
            }
        });
    }

    private static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    // Columns are sampled every radius/2 pixels, and at least every pixel. With
                    // radius 4, the loop reads dx = -4, -2, 0, 2, 4 over 9 rows, so n = 45.
                    // Clamping at the edges keeps n the same there. With radius 0, each pixel is
                    // simply copied.
                    for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 2)) {
                        int p = in[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        // The unsigned shift keeps alpha in the range 0..255 even when its top bit
                        // is set.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    public interface BlurCallback {
        void onSuccess(Bitmap result);

        void onFail();
    }
}
