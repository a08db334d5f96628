/*
 * Fetches ad material from a local AdServer into PageCache's disk cache, both through
 * AdPreloadTask and through ImageLoader. Before each test the SDK is initialized and the server
 * started; the server is stopped after each test. The preload test calls AdPreloadTask.call
 * directly and then checks the cache, reading bytes on separate threads. The loader test polls the
 * main looper until its listener has answered.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdPreloadTask;
import com.vivo.mobilead.net.LoadCallback;
import com.vivo.mobilead.util.image.load.callback.ImageListener;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.standin.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Ad materials from the ad server into the disk cache: preloading and the image loader. */
@RunWith(RobolectricTestRunner.class)
public class AdMaterialTest {
    /**
     * Callback outcomes in arrival order: "ok" for a success, the AdError for a failure, or
     * whatever an ImageListener hands over.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        SdkManager.getInstance().init((Application) RuntimeEnvironment.getApplication(), "app-1");
        AdServer.start();
    }

    @After
    public void stopServer() {
        AdServer.stop();
    }

    private LoadCallback recording() {
        return new LoadCallback() {
            public void onSuccess() {
                results.add("ok");
            }

            public void onFailed(AdError error) {
                results.add(error);
            }
        };
    }

    @Test
    public void aPreloadedMaterialIsReadFromTheDiskCache() throws Exception {
        String url = AdServer.base() + "/material/image-1.png";
        assertFalse(PageCache.getInstance().hasMain(url));
        // call returns 0 once the material is stored, and hasMain then turns true.
        assertEquals(0, (int) new AdPreloadTask("ad-1", url, recording()).call());
        assertTrue(PageCache.getInstance().hasMain(url));
        // getBytes runs on a separate thread with a ten-second limit, so a hang fails with a
        // TimeoutException instead of blocking the test.
        byte[] stored = Executors.newSingleThreadExecutor().submit(() -> PageCache.getInstance().getBytes(url)).get(10, TimeUnit.SECONDS);
        assertEquals(PageCache.getInstance().getAvailableSize(url), stored.length);
        // An empty stream is still stored, and reading it back gives a zero-length array, not
        // null.
        assertTrue(PageCache.getInstance().putMain("empty", new ByteArrayInputStream(new byte[0])));
        assertEquals(0, Executors.newSingleThreadExecutor().submit(() -> PageCache.getInstance().getBytes("empty")).get(10, TimeUnit.SECONDS).length);
        Bitmap bitmap = PageCache.getInstance().getBitmap(url);
        assertEquals(64, bitmap.getWidth());
        AdServer.stop();
        // With the server down, the same URL still returns 0 because it is already cached; a URL
        // that is a class name returns 1.
        assertEquals(0, (int) new AdPreloadTask("ad-1", url, recording()).call());
        assertEquals(1, (int) new AdPreloadTask("ad-1", AdServer.class.getName(), recording()).call());
        // Index 0 is the first preload's success, index 1 the cached repeat and index 2 the error
        // from the class-name URL.
        assertEquals("ok", results.get(1));
        assertEquals(40216, ((AdError) results.get(2)).getErrorCode());
    }

    @Test
    public void theImageLoaderHandsOnTheFetchedFile() throws Exception {
        String url = AdServer.base() + "/material/icon-2.png";
        ImageLoader.getInstance().load(url, new ImageListener() {
            public void onBitmap(String url, Bitmap bitmap) {
                results.add(bitmap);
            }

            public void onFile(String url, byte[] bytes, File file) {
                results.add(file);
            }

            public void onError(VivoAdError error) {
                results.add(error);
            }
        });
        // Up to 200 rounds 25 ms apart (about five seconds), idling the main looper each round so
        // a listener call posted there is delivered.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first result must be a File; a bitmap or an error would fail the cast.
        File file = (File) results.get(0);
        assertTrue(file.length() > 0);
    }
}
