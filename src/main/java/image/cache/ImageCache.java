/*
 * Downloads images with OkHttp, stores them as files in a private app directory, and hands bitmaps
 * to LoadCallback listeners on the main thread. fetchImage takes one of three paths: a cached file
 * is decoded by a DiskLoadTask on the executor, a uri that is already downloading only gains
 * another callback, and anything else starts a request whose response is decoded, sized and
 * written to disk. Two shared maps connect these paths. cachedFilePaths links each requested uri
 * to its file, and pendingCallbacks holds the listeners of each download in flight until
 * deliverBitmap or notifyError posts the result and removes the entry.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.MainHandler;
import app.assets.secure.HexDigest;
import app.assets.secure.LogHelper;
import app.task.ExecutorManager;
import app.core.lib.common.singleton.SingletonBase;

public class ImageCache extends SingletonBase {

    @Deprecated
    public ImageCache() {
        new LruCache<String, String>(500);
    }

    /**
     * The shared instance comes from SingletonBase's registry keyed by class, and the cast relies
     * on that registry holding an ImageCache under this key.
     */
    public static ImageCache obtainInstance() {
        return (ImageCache) SingletonBase.getInstance(ImageCache.class);
    }

    /**
     * One OkHttp client serves every download, so all requests share its connection pool and
     * dispatcher threads.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps the uri as the caller passed it (before any encoding) to the absolute path that
     * saveToDisk wrote. LruCache counts entries here, so it holds at most 500 uris and evicts the
     * least recently used one. Eviction only drops the mapping and leaves the file on disk.
     */
    public LruCache<String, String> cachedFilePaths = new LruCache<>(500);
    /**
     * A key present here means a download for that uri is in flight. Its set collects every
     * listener waiting for that download, and removePending drops the key once the result has been
     * delivered.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Static accessor so that DiskLoadTask can resolve a key to its file path.
     */
    public static LruCache<String, String> getCachedFilePaths(ImageCache imageCache) {
        return imageCache.cachedFilePaths;
    }

    public void loadImage(Context cxt, String uri, LoadCallback callback) {
        loadImageWithMode(cxt, uri, 2, callback);
    }


    /**
     * Delegates straight to fetchImage, so every public entry point ends up on the same cache,
     * join or download decision.
     */
    public void loadImageWithMode(Context cxt, String mediaUri, int schemaId, LoadCallback callback) {
        fetchImage(cxt, mediaUri, callback);
    }


    /**
     * The uri counts as cached only if a path is recorded and the file at that path decodes to a
     * bitmap. The check therefore costs a full decode, and it returns false once an entry is
     * evicted or the file is unreadable.
     */
    public final boolean isCached(String mediaUri){
        return cachedFilePaths.get(mediaUri) != null && BitmapFactory.decodeFile(cachedFilePaths.get(mediaUri)) != null;
    }

    /**
     * Listener for one load. onSuccess receives the bitmap for the requested uri, and onError
     * receives the uri with a message.
     */
    public interface LoadCallback {
        void onSuccess(String mediaUri, Bitmap bitmap);

        void onError(String mediaUri, String errEx);
    }

    /**
     * Once the entry is gone, the next fetchImage for this uri that misses the disk cache starts a
     * fresh download.
     */
    public final void removePending(String uri){
        pendingCallbacks.remove(uri);
    }

    public void fetchImage(final Context cxt, final String uri, LoadCallback callback) {
        // The disk cache is checked first, so a decodable file never triggers a network request.
        if (isCached(uri)) {
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 203), XorStringDecoder.decodeString(new byte[]{}, 36) + uri);
            fetchFromCache(uri, callback);
            return;
        }
        // A download for this uri is already running, so the listener only joins that download's
        // set. The single request then notifies every caller through deliverBitmap or notifyError.
        if (this.pendingCallbacks.containsKey(uri)) {
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 49), CipherStringsKt.decodeString(new byte[]{}, 247) + uri);
            CopyOnWriteArraySet<LoadCallback> tmp = this.pendingCallbacks.get(uri);
            if (tmp == null) {
                tmp = new CopyOnWriteArraySet<>();
            }
            tmp.add(callback);
            return;
        }
        try {
            String realUri = uri;
            // encode the last path segment when it needs it
            int index = uri.lastIndexOf(XorStringDecoder.decodeString(new byte[]{}, 25)) + 1;
            // lastIndexOf returns -1 when the separator is absent, which makes index 0. realUri
            // then stays equal to uri, and only text after a last separator is ever encoded.
            if (index > 0) {
                final String lastSegment = uri.substring(index);
                String encoded = needsEncoding(lastSegment)
                        ? URLEncoder.encode(lastSegment, XorStringDecoder.decodeString(new byte[]{}, 181)) : lastSegment;
                realUri = uri.substring(0, index) + encoded;
            }
            // Request building throws for a malformed URL, and the outer catch turns that into an
            // error message.
            Request request = new Request.Builder().get().url(realUri).build();
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 137), CipherStringsKt.decodeString(new byte[]{}, 154) + uri);
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 76), XorStringDecoder.decodeString(new byte[]{}, 120) + realUri);
            // The listener set is registered under the unencoded uri before the call is enqueued.
            // Callers arriving during the download join it, and the delivery methods find the
            // entry because they look it up by the same key.
            CopyOnWriteArraySet<LoadCallback> callbacks = new CopyOnWriteArraySet<>();
            callbacks.add(callback);
            this.pendingCallbacks.put(uri, callbacks);
            // OkHttp runs these callbacks on its own dispatcher threads. That is why results reach
            // listeners only through deliverBitmap and notifyError, which post to the main
            // handler.
            this.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException exc) {
                    notifyError(uri, XorStringDecoder.decodeString(new byte[]{}, 113) + exc.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The whole body is buffered in memory so that it can be decoded several
                        // times from fresh streams.
                        byte[] bytesExtracted = response.body().bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This bounds-only decode fills in outWidth and outHeight without
                        // allocating pixels, and the sample size is computed from those two
                        // values.
                        options.inJustDecodeBounds = true;
                        InputStream stream = new ByteArrayInputStream(bytesExtracted);
                        BitmapFactory.decodeStream(stream, null, options);
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Integer division makes scaleFactor negative exactly when the body is
                        // under 81,920 bytes (80 KB). For example, 40,960 / 80 = 512 and 512 /
                        // 1024 = 0, so the result is -1. For 81,920 bytes, 1024 / 1024 = 1, so the
                        // result is 0.
                        int scaleFactor = (bytesExtracted.length / 80) / 1024 - 1;
                        // With no side limit, the sample size is ceil(sqrt(pixels / 262144))
                        // rounded up to a power of two. A 2048x1536 image gives sqrt(12), about
                        // 3.46, which becomes 4. A 1000x800 image gives about 1.75, which becomes
                        // 2.
                        int inSampleSize = computeInSampleSize(options, -1, 262144);
                        options.inSampleSize = inSampleSize;
                        if (inSampleSize > 1) {
                            // The byte estimate is divided by the square of the sample size,
                            // because sampling shrinks both sides. For 2,097,152 bytes at size 4,
                            // 2,097,152 / 16 = 131,072; / 80 = 1,638; / 1024 = 1; minus 1 gives 0.
                            scaleFactor = ((bytesExtracted.length / (inSampleSize * inSampleSize)) / 80) / 1024 - 1;
                        }
                        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 192), XorStringDecoder.decodeString(new byte[]{}, 146) + formatSize(bytesExtracted.length));
                        if (scaleFactor > 1) {
                            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 17), XorStringDecoder.decodeString(new byte[]{}, 184) + options.inSampleSize);
                        }
                        // Bounds-only mode must be switched off here, or the next decode would
                        // return no bitmap. inSampleSize stays set for the sampled decode below.
                        options.inJustDecodeBounds = false;
                        // The raw-byte path is taken only when no sampling is needed and the body
                        // is under 80 KB. Every other response goes to the sampled decode and
                        // recompression below.
                        if (inSampleSize < 2) {
                            if (scaleFactor < 0) {
                                // small image: store the raw bytes and decode without sampling
                                LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 167), XorStringDecoder.decodeString(new byte[]{}, 221));
                                // Small images are written to disk byte for byte, with no
                                // recompression, and saveToDisk records their path in
                                // cachedFilePaths.
                                saveToDisk(cxt, uri, bytesExtracted);
                                LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 90), CipherStringsKt.decodeString(new byte[]{}, 20) + cachedFilePaths.get(uri));
                                File file = new File(cachedFilePaths.get(uri));
                                LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 129), file.exists() + CipherStringsKt.decodeString(new byte[]{}, 101) + cachedFilePaths.get(uri) + XorStringDecoder.decodeString(new byte[]{}, 52) + file.getTotalSpace());
                                if (BitmapFactory.decodeFile(cachedFilePaths.get(uri)) == null) {
                                    LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 123), CipherStringsKt.decodeString(new byte[]{}, 104));
                                    decodeBytes(bytesExtracted);
                                }
                                // The bitmap handed to listeners is decoded from the in-memory
                                // bytes at full size.
                                ByteArrayInputStream stream2 = new ByteArrayInputStream(bytesExtracted);
                                Bitmap tempBitmap = BitmapFactory.decodeStream(stream2);
                                try {
                                    stream2.close();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                                if (tempBitmap != null) {
                                    deliverBitmap(uri, tempBitmap);
                                    return;
                                }
                                // Used only when the bytes themselves do not decode. Glide loads
                                // the uri again, and future.get() blocks this callback thread
                                // until Glide finishes. Any exception from get is printed and
                                // treated as no bitmap.
                                Future<Bitmap> future = Glide.with(cxt).asBitmap().load(uri).submit();
                                Bitmap glideBitmap = null;
                                try {
                                    glideBitmap = future.get();
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                if (glideBitmap != null) {
                                    deliverBitmap(uri, glideBitmap);
                                    return;
                                }
                                notifyError(uri, CipherStringsKt.decodeString(new byte[]{}, 163));
                                return;
                            }
                        }
                        // This decode uses inSampleSize. Images under the sample threshold but
                        // over 80 KB also arrive here and are decoded at full size.
                        ByteArrayInputStream stream2 = new ByteArrayInputStream(bytesExtracted);
                        Bitmap bmp = BitmapFactory.decodeStream(stream2, null, options);
                        try {
                            stream2.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        if (bmp != null) {
                            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 212), XorStringDecoder.decodeString(new byte[]{}, 206));
                            // The disk copy is recompressed starting at quality 90. Listeners
                            // still receive bmp itself and not the recompressed data.
                            compressAndStore(cxt, 90, uri, bmp);
                            deliverBitmap(uri, bmp);
                            return;
                        }
                        notifyError(uri, CipherStringsKt.decodeString(new byte[]{}, 163));
                    } catch (Throwable t) {
                        t.printStackTrace();
                        notifyError(uri, XorStringDecoder.decodeString(new byte[]{}, 18) + t.getMessage());
                    }
                }
            });
        } catch (Throwable th) {
            notifyError(uri, CipherStringsKt.decodeString(new byte[]{}, 193) + th.getMessage());
        }
    }

    /**
     * Decodes at full resolution with no size limit, and returns null if the bytes are not an
     * image. The SoftReference is read back straight away, so the caller holds an ordinary strong
     * reference.
     */
    public static Bitmap decodeBytes(byte[] arrayOfBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream input1 = new ByteArrayInputStream(arrayOfBytes);
        SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(input1, null, options));
        Bitmap bitmap = softRef.get();
        try {
            input1.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Calculate a value for {@link BitmapFactory.Options#inSampleSize} from the image bounds and the given limits.
     *
     * @param options       The {@link BitmapFactory.Options} containing the image details.
     * @param minSideLength The minimum side length in pixels, or -1 for none.
     * @param maxPixels     The maximum number of pixels, or -1 for none.
     * @return The sample size for the original bitmap.
     */
    public static int computeInSampleSize(BitmapFactory.Options options, int minSideLength, int maxPixels) {
        int inSampleSize = calculateSampleSize(options, minSideLength, maxPixels);

        // Round up to the next power of 2, or above 8 to the next multiple of 8
        int roundedSize;
        // Small sizes round up to a power of two, so 3 becomes 4 and 5 becomes 8. Sizes above 8
        // round up to a multiple of 8, so (9 + 7) / 8 * 8 = 16 and 17 becomes 24.
        if (inSampleSize <= 8) {
            roundedSize = 1;
            while (roundedSize < inSampleSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (inSampleSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Calculate an initial sample size based on the {@link BitmapFactory.Options} and the given limits.
     *
     * @param options       The {@link BitmapFactory.Options} containing the image details.
     * @param minSideLength The minimum side length in pixels, or -1 for none.
     * @param maxPixels     The maximum number of pixels, or -1 for none.
     * @return 1 when neither limit is given, the pixel bound when no side length is given, else the larger bound.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxPixels) {
        // Raw height and width of image
        double height = options.outHeight;
        double width = options.outWidth;

        // Lower bound from the maximum number of pixels
        int maxSize = (maxPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((width * height) / maxPixels));

        // Bound from the minimum side length
        int minSize;
        if (minSideLength == -1) {
            minSize = 128;
        } else {
            // Each side divided by the minimum length, rounded down. The smaller quotient keeps
            // both sides at or above minSideLength.
            minSize = (int) Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));
        }

        // With both limits given, the larger bound wins. A side-derived 0 with no pixel limit
        // still yields 1, because maxSize is 1 then. With no side limit, the pixel bound is
        // returned, or 1 when neither limit is given.
        return minSize < maxSize ? maxSize : ((maxPixels == -1) && (minSideLength == -1) ? 1 :
                (minSideLength == -1) ? maxSize : minSize);
    }

    /**
     * Bands switch at 1024, 1024² and 1024³ bytes, and each band divides by the size of its unit.
     * For example, 1,536 bytes falls in the second band, so df.format(1.5) is followed by that
     * band's suffix. Zero has its own text, and negative sizes fall into the first band.
     */
    public static String formatFileSize(long sz) {
        DecimalFormat df = new DecimalFormat(XorStringDecoder.decodeString(new byte[]{}, 64));
        if (sz == 0) {
            return CipherStringsKt.decodeString(new byte[]{}, 117);
        }
        if (sz < 1024L) {
            return df.format((double) sz) + XorStringDecoder.decodeString(new byte[]{}, 226);
        } else if (sz < 1048576L) {
            return df.format(((double) sz) / 1024.0) + CipherStringsKt.decodeString(new byte[]{}, 29);
        } else if (sz < 1073741824L) {
            return df.format(((double) sz) / 1048576.0) + XorStringDecoder.decodeString(new byte[]{}, 3);
        } else {
            return df.format(((double) sz) / 1.073741824E9) + XorStringDecoder.decodeString(new byte[]{}, 209);
        }
    }

    public static String formatSize(long sz) {
        return formatFileSize(sz);
    }


    /**
     * Posts only when listeners are waiting for this uri. The posted task runs on the main thread,
     * gives each listener its own mutable RGB_565 copy, then recycles the source bitmap and
     * removes the pending entry.
     */
    public final void deliverBitmap(final String uri, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(uri)) {
            final Runnable deliverTask;
            deliverTask = new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadCallback> loadCallbacks = pendingCallbacks.get(uri);
                    if (loadCallbacks != null) {
                        if (loadCallbacks.size() > 0) {
                            for (ImageCache.LoadCallback preloadCallback : loadCallbacks) {
                                try {
                                    Bitmap temp;
                                    // Each listener gets a separate copy, so one listener
                                    // recycling or editing its bitmap cannot affect another, and
                                    // the original can be recycled afterwards. RGB_565 has no
                                    // alpha channel, so transparency is lost in the copies.
                                    temp = bitmap.copy(Bitmap.Config.RGB_565, true);
                                    if (temp == null) {
                                        preloadCallback.onError(uri, XorStringDecoder.decodeString(new byte[]{}, 98));
                                    }else{
                                        preloadCallback.onSuccess(uri, temp);
                                    }
                                } catch (Exception e) {
                                    preloadCallback.onError(uri, XorStringDecoder.decodeString(new byte[]{}, 240));
                                }
                            }
                            // The set is emptied before the source is recycled. All copies are
                            // made by this point, so recycling cannot reach a bitmap that a
                            // listener holds.
                            loadCallbacks.clear();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    }
                    // Runs even when the set is null or empty, so the uri never stays marked as
                    // downloading.
                    removePending(uri);
                }
            };
            MainHandler.getHandler().post(deliverTask);
        }
    }

    /**
     * Mirrors deliverBitmap for failures. The same message goes to every waiting listener on the
     * main thread, after which the uri is no longer pending.
     */
    public final void notifyError(final String uri, final String err) {
        if (pendingCallbacks.containsKey(uri)) {
            final Runnable errorTask;
            errorTask = new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadCallback> preloadCallbacks = pendingCallbacks.get(uri);
                    if (preloadCallbacks != null) {
                        if (preloadCallbacks.size() > 0) {
                            for (ImageCache.LoadCallback callback : preloadCallbacks) {
                                callback.onError(uri, err);
                            }
                            preloadCallbacks.clear();
                        }
                    }
                    removePending(uri);
                }
            };
            MainHandler.getHandler().post(errorTask);
        }
    }

    /**
     * The pattern is compiled on every call. find() returns true if it matches anywhere in the
     * segment, not only across the whole string.
     */
    public boolean needsEncoding(String uri){
        Pattern pattern = Pattern.compile(CipherStringsKt.decodeString(new byte[]{}, 137));
        Matcher matcher = pattern.matcher(uri);
        return (matcher.find()) ? true : false;
    }


    /**
     * A recorded path hands the read to a DiskLoadTask on the executor. Otherwise onError runs
     * synchronously on the caller's thread, for example when the entry was evicted after isCached
     * returned true.
     */
    public final void fetchFromCache(final String uri, LoadCallback callback) {
        if (cachedFilePaths != null) {
            if (cachedFilePaths.get(uri) != null) {
                ExecutorManager.getInstance().submitCached(new DiskLoadTask(this, uri, callback));
                return;
            }
        }
        callback.onError(uri, XorStringDecoder.decodeString(new byte[]{}, 5));
    }

    public final Bitmap compressAndStore(Context context, int quality, final String uri, Bitmap bitmap) {
        ByteArrayOutputStream stream;
        try {
            stream = new ByteArrayOutputStream();
            // Opaque bitmaps are stored as JPEG, whose quality can be lowered, and bitmaps with
            // alpha are stored as PNG.
            if (!bitmap.hasAlpha()) {
                LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 28), CipherStringsKt.decodeString(new byte[]{}, 235));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // lower the JPEG quality until the data fits in 80 KB
                while ((stream.toByteArray().length > 80*1024 && quality > 5) || quality == 90) {
                    stream.reset();
                    bitmap.compress(format, quality, stream);
                    quality -= 5;
                }
            } else {
                LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 59), CipherStringsKt.decodeString(new byte[]{}, 243));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                // PNG is lossless and ignores the quality argument, so the only way to shrink it
                // is to reduce the pixel count.
                bitmap.compress(format, quality, stream); //do not adjust quality of PNG
                if (stream.toByteArray().length > 80*1024) {
                    //image > 80k, so need to do resize in memory
                    LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 129), XorStringDecoder.decodeString(new byte[]{}, 103) + formatFileSize(stream.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;


                    InputStream stream2 = new ByteArrayInputStream(stream.toByteArray());
                    BitmapFactory.decodeStream(stream2, null, options);

                    // The 65,536-pixel limit targets about 256x256. A 1024x1024 PNG gives sqrt(16)
                    // = 4, so it is decoded at 256x256 in RGB_565, which drops alpha, and then
                    // compressed once more with no further size check.
                    options.inSampleSize = computeInSampleSize(options, -1, 64*1024);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    stream2 = new ByteArrayInputStream(stream.toByteArray());
                    bitmap = BitmapFactory.decodeStream(stream2, null, options);
                    stream.reset();
                    bitmap.compress(format, quality, stream);
                }
            }
            saveToDisk(context, uri, stream.toByteArray());
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The returned bitmap is the input, or the downsampled one from the PNG branch.
        return bitmap;
    }


    /**
     * Files live in a private app directory, named by HexDigest.digestStringHex of the uri.
     * prepareCacheDir runs first, so the directory exists or is cleared before the write.
     */
    public final void saveToDisk(Context context, String uri, byte[] img) {
        File file,dir = context.getDir(XorStringDecoder.decodeString(new byte[]{}, 69), Context.MODE_PRIVATE);
        prepareCacheDir(dir);
        try {
            file = new File(dir.getAbsolutePath(), HexDigest.digestStringHex(uri));
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 117), CipherStringsKt.decodeString(new byte[]{}, 115) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(img);
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 68), CipherStringsKt.decodeString(new byte[]{}, 173) + formatFileSize(file.length()));
            fos.flush();
            fos.close();
            // The path is recorded only after the write and close succeed, so a failed save leaves
            // no entry for isCached or DiskLoadTask to find.
            cachedFilePaths.put(uri, file.getAbsolutePath());
        } catch (IOException e) {
            String error = CipherStringsKt.decodeString(new byte[]{}, 247) + e.getMessage();
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 231), error);
        }
    }

    // creates the cache directory, or clears stale files when nothing is cached in memory
    public final void prepareCacheDir(File dir) {
        // cachedFilePaths is the only index from uri to file. Right after the process starts it is
        // empty, so the first save of a run deletes files left by earlier runs, which could no
        // longer be looked up anyway.
        File[] files;
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (cachedFilePaths.size() == 0 && (files = dir.listFiles()) != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
    }


}
