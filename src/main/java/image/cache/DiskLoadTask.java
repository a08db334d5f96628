/*
 * Loads a previously cached image from disk for ImageCache. doWork looks up the key in the cache's
 * path map, decodes that file, and posts a DeliverBitmapRunnable to the main handler so that
 * onSuccess runs there. Failures call onError directly on whatever thread runs doWork, without
 * going through the main handler.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.MainHandler;
import app.assets.secure.LogHelper;
import app.task.Task;

public class DiskLoadTask extends Task {

    public final ImageCache imageCache;
    public final ImageCache.LoadCallback callback;
    public final String key;

    public DiskLoadTask(ImageCache imageCache, String key, ImageCache.LoadCallback callback) {
        this.imageCache = imageCache;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void doWork() {

        File file = new File(ImageCache.getCachedFilePaths(imageCache).get(key));
        if(file.exists()){
            try{
                LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 245), CipherStringsKt.decodeString(new byte[]{}, 222) + ImageCache.getCachedFilePaths(imageCache).get(key));

                Bitmap bitmap = BitmapFactory.decodeFile(ImageCache.getCachedFilePaths(imageCache).get(key));
                LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 127), new StringBuilder().append(CipherStringsKt.decodeString(new byte[]{}, 30)).append(bitmap == null).toString());
                LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 233),
                        XorStringDecoder.decodeString(new byte[]{}, 144) + bitmap.getByteCount() +
                                XorStringDecoder.decodeString(new byte[]{}, 177) + ImageCache.formatSize(bitmap.getByteCount()));
                // Only a decoded bitmap is posted. The runnable keeps a reference to this task so
                // that it can read callback and key when it runs.
                if (bitmap != null) {
                    MainHandler.getHandler().post(new DeliverBitmapRunnable(this,bitmap));
                }
            }catch (Throwable e){
                // Any Throwable from decoding or logging ends up here, and the listener is told
                // through onError on the current thread.
                callback.onError(key, XorStringDecoder.decodeString(new byte[]{}, 86));
                e.printStackTrace();
            }
        } else {
            // A recorded path whose file no longer exists is reported as an error. It is not
            // treated as a miss, so no new download starts.
            callback.onError(key, CipherStringsKt.decodeString(new byte[]{}, 141));
        }
    }


}
