/*
 * Supplies data sources that read through a disk cache. Each source pulls from the upstream
 * factory, writes what it reads into a SimpleCache, and serves later reads of the same data from
 * that cache. The cache is created lazily on the first createDataSource call and held in a static
 * field. Every factory instance in the process therefore shares it, and the storage location
 * chosen on that first call stays in place.
 */
package com.vivo.ad.c;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.mobilead.manager.ConfigManager;

import java.io.File;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class CachedDataSourceFactory implements DataSource.Factory {
    /**
     * Needed later to check storage permissions and to find the app's cache directory.
     */
    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;
    // One cache per folder for the process: a second one on the same folder is refused
    private static SimpleCache cache;

    /**
     * @param context A context.
     * @param userAgent The User-Agent string that should be used.
     */
    public CachedDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        // One meter is shared by both factories, so HTTP reads and other reads feed a single
        // bandwidth estimate.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultHttpDataSourceFactory httpDataSourceFactory =
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
        // HTTP(S) addresses go to the HTTP factory built with the given User-Agent; other URI
        // types are handled by DefaultDataSourceFactory itself.
        this.upstreamFactory = new DefaultDataSourceFactory(context, bandwidthMeter, httpDataSourceFactory);
    }

    // Uses a large cache on external storage when allowed, otherwise a smaller one in the app cache dir.
    private SimpleCache createCache() {
        LeastRecentlyUsedCacheEvictor cacheEvictor;
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23 permissions are granted at install, so no runtime check is made. From 23
        // on, both permissions must be granted, since && binds tighter than ||.
        boolean hasExternalStoragePermission = sdkInt < 23 ||
                context.checkSelfPermission(XorStringDecoder.decode(new byte[]{}, 216))
                        == PackageManager.PERMISSION_GRANTED &&
                        context.checkSelfPermission(XorStringDecoder.decode(new byte[]{}, 50))
                                == PackageManager.PERMISSION_GRANTED;

        // From API 30 the all-files access grant decides instead of the permissions, and in every
        // case the remote config must also allow an external cache.
        boolean useExternalCache = (sdkInt >= 30 ? Environment.isExternalStorageManager() : hasExternalStoragePermission)
                && ConfigManager.getInstance().isExternalVideoCacheEnabled();

        File cachePath;
        try {
            if (useExternalCache) {
                cachePath = new File(Environment.getExternalStorageDirectory(), CipherStringsKt.decode(new byte[]{}, 5));
                // 314572800 bytes is 300 MiB for external storage. The internal caches below get
                // 104857600 bytes, which is 100 MiB.
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(314572800L);
            } else {
                cachePath = new File(context.getCacheDir(), XorStringDecoder.decode(new byte[]{}, 61));
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(104857600L);
            }
        } catch (Exception e) {
            cachePath = new File(context.getCacheDir(), CipherStringsKt.decode(new byte[]{}, 136));
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(104857600L);
        }
        return new SimpleCache(cachePath, cacheEvictor);
    }

    @Override
    public DataSource createDataSource() {
        // Only the first call builds the cache, and every later data source reuses it.
        if (cache == null) {
            cache = createCache();
        }
        // Cached spans are read through FileDataSource and written in fragments of at most 3145728
        // bytes (3 MiB). The flags value 3 sets the bits 1 and 2, and no event listener is
        // attached.
        return new CacheDataSource(cache, upstreamFactory.createDataSource(),
                new FileDataSource(), new CacheDataSink(cache, 3145728L), 3, null);
    }
}
