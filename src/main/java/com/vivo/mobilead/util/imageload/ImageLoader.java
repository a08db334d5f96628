/*
 * Single entry point for image loads. It rejects empty URLs, then runs a FetchRunnable on the IO
 * executor. It shares a static URL-to-task map, which lets concurrent requests for one URL join a
 * single fetch. It also provides a handler on its own background thread, where joining and the
 * posted cleanup run.
 */
package com.vivo.mobilead.util.imageload;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.image.load.callback.ImageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ImageLoader {

    private volatile static ImageLoader instance = null;

    private HandlerThread thread;

    private Handler handler;

    /**
     * Static, so it belongs to the class and every caller of getFetchTasks gets the same map.
     */
    private static ConcurrentHashMap<String,ImageFetchTask> fetchTasks = new ConcurrentHashMap<>();

    private ImageLoader() {
        // The background thread is started once, when the singleton is built, and the handler is
        // bound to its looper.
        thread = new HandlerThread(CipherStringsKt.decodeString(new byte[]{}, 217));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Loads with no listener, so no result or error is reported to anyone.
     */
    public void load(String url) {
        load(url,null);
    }

    public void load(final String url, final ImageListener listener) {
        // An empty or null URL reports error code 40219 on the main thread without touching the
        // map or the IO executor. With a null listener it reports nothing.
        if(TextUtils.isEmpty(url)) {
            ThreadUtils2.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if(listener != null) {
                        listener.onError(new VivoAdError(XorStringDecoder.decodeString(new byte[]{}, 123), 40219));
                    }
                }
            });
            return;
        }
        ThreadUtils2.executeIo(new FetchRunnable(this,url,listener));
    }

    public static ConcurrentHashMap getFetchTasks() {
        return fetchTasks;
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }

}
