/*
 * Keeps three size-bounded DiskLruCache stores and one plain file directory, all below the app
 * cache directory, and serves reads, writes and image decoding from them through one shared
 * instance. Every public method turns the caller's raw key into a hex digest string with md5Key
 * before touching a cache, so callers never pass hashed keys themselves. init must run first:
 * until it does, the cache fields are null, and most methods return false, null, -1 or 1, while
 * getFilePath and getFile depend on those fields being set. The plain directory is tracked by an
 * in-memory LruCache index mapping each hashed key to its absolute path, and evicting an index
 * entry deletes its file.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * Disk caches and a plain file cache, all keyed by the MD5 hex of the given key.
 */
public class PageCache {

    /**
     * Log tag for every warning in this class; getTag exposes it to the anonymous index subclass
     * built in openCache.
     */
    private static final String TAG = CipherStringsKt.decodeString(new byte[]{}, 16);

    /**
     * 20 MB store; it backs getFile, getBytes, the bitmap and size helpers and hasMain, and
     * loadAsync checks it before scheduling work.
     */
    private DiskLruCache mainCache;

    /**
     * 10 MB store written by putSecondary and checked by hasSecondary and getSecondaryPath.
     */
    private DiskLruCache secondaryCache;

    /**
     * 10 MB store written by putTertiary and checked by hasTertiary and getTertiaryPath.
     */
    private DiskLruCache tertiaryCache;

    /**
     * Directory that saveFile writes into; set only when openCache runs with type 4.
     */
    private File cacheDir;

    /**
     * Maps hashed key to absolute file path, holding at most the entry count given for type 4 (50
     * from init); see entryRemoved in openCache for deletion on eviction.
     */
    private LruCache<String, String> fileIndex;

    /**
     * Private so that InstanceHolder.INSTANCE is the only object and every caller shares the same
     * cache fields.
     */
    private PageCache() {
    }


    /**
     * Class initialization of InstanceHolder happens on the first call and is done once by the
     * JVM, so the instance is created lazily and only once.
     */
    public static PageCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        private static final PageCache INSTANCE = new PageCache();

        public static PageCache getInstance() {

            return INSTANCE;
        }

    }

    /**
     * Opens the caches below the app's cache directory.
     *
     * @param context context
     */
    public void init(Context context) {

        // main disk cache, 20 MB
        openCache(1, context, XorStringDecoder.decodeString(new byte[]{},
                200), 1, 1, 20971520L);

        // secondary disk cache, 10 MB
        openCache(2, context, CipherStringsKt.decodeString(new byte[]{},
                230), 1, 1, 10485760L);

        // tertiary disk cache, 10 MB
        openCache(3, context, XorStringDecoder.decodeString(new byte[]{},
                32), 1, 1, 10485760L);

        // plain file directory; the size here is the number of indexed files
        openCache(4, context, XorStringDecoder.decodeString(new byte[]{},
                215), 1, 1, 50L);
    }

    /**
     * Stores the stream under the hashed key in the main store; the result is putEntry's.
     */
    public boolean putMain(String key, InputStream inputStream) {
        return putEntry(mainCache, key, inputStream);
    }

    public boolean putSecondary(String key, InputStream inputStream) {
        return putEntry(secondaryCache, key, inputStream);
    }

    public boolean putTertiary(String key, InputStream inputStream) {
        return putEntry(tertiaryCache, key, inputStream);
    }

    /**
     * Copies the whole stream into value 0 of an editor, commits it, then flushes the store.
     * Returns true only when commit was reached; a null store, no editor from edit, or any
     * exception gives false. Both buffered wrappers are passed to closeQuietly in finally,
     * including on success.
     */
    public boolean putEntry(DiskLruCache diskLruCache, String key, InputStream inputStream) {
        if (diskLruCache == null) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 78));
            return false;
        }
        String subKey = md5Key(key);
        DiskLruCache.Editor editor = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean result = false;
        try {
            // Edit is requested per hashed key, so two raw keys with the same digest share one
            // entry.
            editor = diskLruCache.edit(subKey);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
                bufferedInputStream = new BufferedInputStream(inputStream, 8192);
                int character = -1;
                // Bytes are read one at a time; the 8192-byte buffers on both sides keep this from
                // hitting the underlying streams per byte.
                while ((character = bufferedInputStream.read()) != -1) {
                    bufferedOutputStream.write(character);
                }
                // Flushing before commit pushes the last buffered bytes into the editor's stream;
                // committing first would store a truncated value.
                bufferedOutputStream.flush();
                editor.commit();
                result = true;
            }
            // Runs even when no editor was returned, so the store is flushed on every path that
            // does not throw.
            diskLruCache.flush();
        } catch (IOException ex) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 77) + ex.getMessage());

            // Aborting on an I/O failure releases the edit instead of leaving the partly written
            // value open.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception abortEx) {
                    LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 252) + ex.getMessage());
                }
            }
        } catch (Exception ex) {
            LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 184) + ex.getMessage());

        } finally {
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception ex) {
                LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 144) + ex.getMessage());
            }
        }

        return result;
    }

    /**
     * Returns true at once if the index already lists a path for the hashed key, without reading
     * the stream. Otherwise writes the stream to cacheDir/<hashed key> and records the path; that
     * put may evict the least recently used entry and delete its file. Any exception, including
     * null fields before init, yields false.
     */
    public boolean saveFile(String key, InputStream inputStream) {
        try {
            String subKey = md5Key(key);
            if (!TextUtils.isEmpty(fileIndex.get(subKey))) {
                return true;
            }
            String filePath = cacheDir.getAbsolutePath() + File.separator + subKey;
            if (ZipUtils.writeStream(filePath, inputStream)) {
                fileIndex.put(subKey, filePath);
                return true;
            }
        } catch (Exception ex) {
            // any failure counts as not saved
        }
        return false;
    }

    /**
     * Returns the File that the main store's open gives for value 0 of the hashed key; any
     * exception is logged and gives null.
     */
    public File getFile(String key) {
        try {
            String subKey = md5Key(key);
            return mainCache.open(subKey, 0);
        } catch (Exception ex) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 31) + ex.getMessage());
            return null;
        } finally {
            DiskLruCache.release(null);
        }
    }

    /**
     * Reads the main entry fully into a byte array. A missing entry makes snapshot null, the next
     * call throws, and the catch leads to null. Example: a recorded length of 5000 gives a
     * 5000-byte buffer, and reads repeat until read returns 0 or less; a zero-length entry gives
     * an empty array, because read with length 0 returns 0 and the loop ends at once.
     */
    public byte[] getBytes(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] result = null;
        try {
            String subKey = md5Key(key);
            snapshot = mainCache.get(subKey);
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                int length = (int) snapshot.getLength(0);
                byte[] buffer = new byte[length];
                int read = -1;
                inputStream.mark(length);
                while ((read = inputStream.read(buffer, 0, length)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArrayOutputStream.flush();
                result = byteArrayOutputStream.toByteArray();
                return result;
            }
        } catch (Exception ex) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 224) + ex.getMessage());
        } finally {
            // The finally block runs after the return at 201 too, so the snapshot and both streams
            // are released on success as well as on failure.
            DiskLruCache.release(snapshot);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 97) + ex.getMessage());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 108) + ex.getMessage());
                }

            }

        }
        return null;
    }


    /**
     * Looks in the index first, then falls back to the file on disk and re-adds its path to the
     * index. Returns an empty string, not null, when neither has it. Needs init to have set
     * cacheDir and fileIndex.
     */
    public String getFilePath(String key) {
        final String subKey = md5Key(key);
        String result = fileIndex.get(subKey);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        String filePath = cacheDir.getAbsolutePath() + File.separator + subKey;
        File file = new File(filePath);
        if (file.exists()) {
            String absolutePath = file.getAbsolutePath();
            fileIndex.put(subKey, absolutePath);
            return absolutePath;
        }
        return "";
    }


    /**
     * True when the main store has an entry for the hashed key.
     */
    public boolean hasMain(String key) {
        return hasEntry(mainCache, key);
    }

    public boolean hasSecondary(String key) {
        return hasEntry(secondaryCache, key);
    }

    public boolean hasTertiary(String key) {
        return hasEntry(tertiaryCache, key);
    }

    /**
     * True only when get returns a snapshot, which is closed at once so the check holds nothing
     * open. An empty key, a null store, an empty digest or any exception gives false.
     */
    public boolean hasEntry(DiskLruCache diskLruCache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (diskLruCache == null) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 208));
            return false;
        }
        try {
            String subKey = md5Key(key);
            if (TextUtils.isEmpty(subKey)) {
                return false;
            }
            DiskLruCache.Snapshot snapshot = diskLruCache.get(subKey);
            if (snapshot != null) {
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception ex) {
                        LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 10) + ex.getMessage());
                    }
                }
                return true;
            } else {
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception ex) {
                        LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 236) + ex.getMessage());
                    }
                }
                return false;
            }
        } catch (IOException ex) {
            LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 201) + ex.getMessage());
        } catch (Exception ex) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 112) + ex.getMessage());
        }
        return false;
    }

    /**
     * Decodes only the image header because inJustDecodeBounds is set, so no pixel memory is used,
     * and returns {width, height}. Data BitmapFactory cannot read leaves the outputs at -1, giving
     * {-1, -1}; a missing entry or empty key gives null.
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 83));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;

        try {
            String subKey = md5Key(key);
            snapshot = mainCache.get(subKey);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            return new int[]{options.outWidth, options.outHeight};
        } catch (Exception ex) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 159) + ex.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 66) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 131) + ex.getMessage());
                }
            }
        }
        return null;
    }


    /**
     * Full decode of the main entry; null for an empty key, a null store, a missing entry or a
     * failed decode. Stream and snapshot are closed in finally after decoding.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 244));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String subKey = md5Key(key);
            snapshot = mainCache.get(subKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                return BitmapFactory.decodeStream(inputStream);
            }

        } catch (Exception ex) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 133) + ex.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 129) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 116) + ex.getMessage());
                }
            }
        }
        return null;
    }


    /**
     * A sample size above 1 decodes a reduced image; for example 4 on a 1000x800 image gives about
     * 250x200. Any value of 1 or less decodes at full size. The result is null when the entry is
     * missing or decoding throws.
     */
    public Bitmap getSampledBitmap(String key, int inSampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 207));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            String subKey = md5Key(key);
            snapshot = mainCache.get(subKey);
            if (snapshot != null) {
                if (inSampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception ex) {
            LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 79) + ex.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 146) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 25) + ex.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns what the entry stream's available() reports, which is the count readable without
     * blocking; -1 stands for an empty key, a null store, a missing entry, a null stream or any
     * exception.
     */
    public int getAvailableSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;

        try {
            if (mainCache == null) {
                return -1;
            }
            snapshot = mainCache.get(md5Key(key));
            if (snapshot == null) {
                return -1;
            }
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                return inputStream.available();
            } else {
                return -1;
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, XorStringDecoder.decodeString(new byte[]{}, 124) + ex.getMessage());
        } finally {
            try {
                // Stream and snapshot are closed together whether the method returned a size or
                // failed.
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception ex) {
                LogUtil.e(TAG, XorStringDecoder.decodeString(new byte[]{}, 24) + ex.getMessage());
            }
        }
        return -1;
    }


    /**
     * With an empty key or no main store, the callback gets null synchronously on the caller's
     * thread; otherwise a LoadTask is handed to ThreadUtils2's I/O executor and the callback runs
     * from there.
     */
    public void loadAsync(String key, int sourceType, LoadCallback callback) {
        if (TextUtils.isEmpty(key) || mainCache == null) {
            if (callback != null) {
                callback.onLoaded(key, null);
            }
            return;
        }
        ThreadUtils2.executeIo(new LoadTask(key, sourceType, callback));
    }

    /**
     * Schedules a LoadTask when the key is non-empty and the main store is open; with a non-null
     * callback and either condition unmet, it reports null synchronously. Since && binds tighter
     * than ||, the whole left part is tested before callback == null.
     */
    public void fetchAsync(String key, int sourceType, LoadCallback callback) {
        if (!TextUtils.isEmpty(key) && mainCache != null || callback == null) {
            ThreadUtils2.executeIo(new LoadTask(key, sourceType, callback));
            return;
        }
        callback.onLoaded(key, null);
    }

    /**
     * Picks a decode sample size from the header bounds: each axis ratio is floor(image side /
     * required side), and the smaller one is returned if above 1. Example: a 1200x900 image with
     * 300x300 required gives floor(4.0)=4 and floor(3.0)=3, so 3. A required side of 0 sets that
     * ratio to 1, so the result is then always 1. Failed header reads give -1 sides and negative
     * ratios, so 1 again.
     */
    public int getSampleSize(String key, float requiredWidth, float requiredHeight) {
        // && binds tighter than ||, so this returns 1 for an empty key, or when both required
        // sides are 0.
        if (TextUtils.isEmpty(key) || (requiredWidth == 0.0f) && (requiredHeight == 0.0f)) {
            return 1;
        }
        if (mainCache == null) {
            LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 169));
            return 1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String subKey = md5Key(key);
            snapshot = mainCache.get(subKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int widthRatio = requiredWidth == 0.0f ? 1 : (int) Math.floor(options.outWidth / requiredWidth);
                int heightRatio = requiredHeight == 0.0f ? 1 : (int) Math.floor(options.outHeight / requiredHeight);
                int sampleSize = Math.min(widthRatio, heightRatio);
                if (sampleSize > 1) {
                    return sampleSize;
                }
            }
        } catch (Exception ex) {
            LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 74) + ex.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 55) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 49) + ex.getMessage());
                }
            }
        }
        return 1;
    }


    /**
     * Empty keys map to an empty string. Otherwise the key's bytes in the platform default charset
     * are digested and rendered as hex; if the digest cannot be made, the decimal hashCode is used
     * instead, which may be negative, such as "-12345", and has no fixed length.
     */
    public String md5Key(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance(XorStringDecoder.decodeString(new byte[]{}, 73));
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception ex) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than "ffffffff", and a
     * one-digit result is padded, so 0x0a gives "0a". Each byte thus yields two characters: 16
     * bytes become 32.
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder builder = new StringBuilder();
        String hexString = null;
        for (int i = 0; i < bytes.length; i++) {
            hexString = Integer.toHexString(0xFF & bytes[i]);
            if (hexString.length() == 1) builder.append('0');
            builder.append(hexString);
        }
        return builder.toString();
    }

    /**
     * Static access to TAG for the anonymous LruCache subclass in openCache.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * The path is appended right after the cache directory's absolute path with no separator
     * added, so the path must supply its own. mkdir creates only the last level. Types 1 to 3 open
     * a store in the matching field; type 4 sets cacheDir and builds the index with maxSize as its
     * entry count and ignores appVersion and valueCount. If the directory still does not exist, or
     * opening throws, the field stays null.
     */
    private void openCache(int type, Context context, String path, int appVersion, int valueCount, long maxSize) {
        String realPath = context.getCacheDir().getAbsolutePath() + path;
        File dir = new File(realPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (dir.exists()) {
            try {
                if (type == 1) {
                    mainCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    secondaryCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    tertiaryCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    cacheDir = dir;
                    // entryRemoved runs for evictions and also for replaced or removed entries;
                    // only evictions delete the old file, so re-putting a key with a new path
                    // keeps the old file.
                    fileIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.w(getTag(), key + XorStringDecoder.decodeString(new byte[]{}, 120) + oldValue + XorStringDecoder.decodeString(new byte[]{}, 177) + newValue);
                            if (evicted) {
                                ZipUtils.deleteInBackground(oldValue);
                            }
                        }
                    };
                    // Seeds the index from files already in the directory, using each file name as
                    // the key, which matches the names saveFile writes. With more than 50 files,
                    // the earliest seeded ones are evicted and deleted during this loop. listFiles
                    // may return null, and the loop then throws into the generic catch, leaving
                    // the index empty.
                    File[] files = dir.listFiles();
                    for (File file : files) {
                        fileIndex.put(file.getName(), file.getAbsolutePath());
                    }

                }
            } catch (IOException ex) {
                LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 106) + ex.getMessage());
            } catch (Exception ex) {
                LogUtil.w(TAG, XorStringDecoder.decodeString(new byte[]{}, 126) + ex.getMessage());
            }
        }
    }

    /**
     * Returns, in input order and with duplicates kept, the keys that hasMain says are not in the
     * main store; null or empty input gives null rather than an empty list.
     */
    public ArrayList<String> filterMissing(ArrayList<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        ArrayList<String> valid = new ArrayList<>();
        for (String path : paths) {
            if (!hasMain(path)) {
                valid.add(path);
            }
        }
        return valid;
    }

    /**
     * Returns an empty string unless the tertiary store has the key. The path is built from the
     * cache directory, fixed segments and the hashed key, and is not checked for existence again;
     * if building it throws, the empty string remains.
     */
    public String getTertiaryPath(Context context, String key) {
        if (!hasTertiary(key)) {
            return "";
        }
        String cachePath = "";
        try {
            cachePath = context.getCacheDir().getAbsolutePath() + CipherStringsKt.decodeString(new byte[]{}, 146) + XorStringDecoder.decodeString(new byte[]{}, 125) + md5Key(key) + CipherStringsKt.decodeString(new byte[]{}, 169);
        } catch (Exception ex) {
            LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 146) + ex.getMessage());
        }
        return cachePath;
    }

    /**
     * Same as getTertiaryPath, but it checks the secondary store and builds the path from its own
     * fixed segments.
     */
    public String getSecondaryPath(Context context, String key) {
        if (!hasSecondary(key)) {
            return "";
        }
        String cachePath = "";
        try {
            cachePath = context.getCacheDir().getAbsolutePath() + XorStringDecoder.decodeString(new byte[]{}, 50) + CipherStringsKt.decodeString(new byte[]{}, 119) + md5Key(key) + CipherStringsKt.decodeString(new byte[]{}, 255);
        } catch (Exception ex) {
            LogUtil.w(TAG, CipherStringsKt.decodeString(new byte[]{}, 83) + ex.getMessage());
        }
        return cachePath;
    }

}
