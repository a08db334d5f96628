/*
 * Downloads one image URL when the page cache lacks it, then reads the result back from the cache,
 * while holding every listener waiting on that URL. The pool thread runs call(), and the thread
 * waiting on its Future then calls one notify method. That method posts each listener's callback
 * to the main thread, clears the list and marks the task notified. From then on, addListener
 * refuses new listeners, so a late caller starts a new load. The listener list and the notified
 * flag are the state shared between the waiting thread and the handler thread that joins
 * listeners.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.FetchResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.image.load.callback.ImageListener;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ImageFetchTask implements Callable<FetchResult> {

    /**
     * A Vector, so single adds and clears lock the list. addListener and the notify methods also
     * lock the task itself.
     */
    public List<ImageListener> listeners;

    public Builder request;

    /**
     * Set by any notify method that completes and never reset, so a task hands on its result once.
     */
    private boolean notified;

    public static class Builder {

        @NonNull
        private String url;

        private ImageListener listener;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(ImageListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageFetchTask build(){
            return new ImageFetchTask(this);
        }

    }

    /**
     * The builder's listener becomes the first entry, and a null one is skipped.
     */
    public ImageFetchTask(Builder request) {
        this.request = request;
        listeners = new Vector<>();
        if (request.listener != null) {
            this.listeners.add(request.listener);
        }
    }

    @Override
    public FetchResult call() {
        String url = request.url;
        // An empty URL never counts as the matching kind.
        boolean isGif = !TextUtils.isEmpty(url) && url.endsWith(CipherStringsKt.decodeString(new byte[]{}, 103));

        // A URL already in the page cache skips the network and is read straight from the cache.
        boolean hasMain = PageCache.getInstance().hasMain(url);
        FetchResult fetchResult = new FetchResult();
        if (!hasMain) {
            HttpRequest httpRequest = new HttpRequest(url, null);
            HttpRequestTask requestTask = new HttpRequestTask(httpRequest);
            Object response = null;
            try {
                response = requestTask.executeWithRetry(1);
                // A response that is not HttpRequest.Response is not checked for success and falls
                // through to the cache read below. An unsuccessful response returns code 40214.
                if (response instanceof HttpRequest.Response) {
                    boolean isSuccess = ((HttpRequest.Response) response).success;
                    if (!isSuccess) {
                        fetchResult.error = new VivoAdError(XorStringDecoder.decodeString(new byte[]{}, 242), 40214);
                        return fetchResult;
                    }
                }
            } catch (RequestException e) {
                // A RequestException is logged and mapped to the same code 40214 as an
                // unsuccessful response.
                LogUtil.log(CipherStringsKt.decodeString(new byte[]{}, 195), CipherStringsKt.decodeString(new byte[]{}, 65) + e.getMessage());
                fetchResult.error = new VivoAdError(XorStringDecoder.decodeString(new byte[]{}, 9), 40214);
                return fetchResult;
            }
        }
        // After a download, the result comes from the page cache rather than the response. Other
        // URLs read a bitmap, matching ones read a file on API 28 and later, and bytes below that.
        if (!isGif) {
            fetchResult.bitmap = PageCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                fetchResult.file = PageCache.getInstance().getFile(url);
            } else {
                fetchResult.bytes = PageCache.getInstance().getBytes(url);
            }
        }

        return fetchResult;
    }

    /** Adds a listener while the fetch has not handed on its result; false once it has. */
    public synchronized boolean addListener(ImageListener listener) {
        if (!notified) {
            listeners.add(listener);
        }
        return !notified;
    }

    /**
     * Each posted runnable captures its own listener, so clearing the list afterwards does not
     * drop callbacks. An exception while posting is logged and leaves notified false and the list
     * in place.
     */
    public synchronized void notifyBitmap(final Bitmap bitmap) {
        try {
            for (final ImageListener listener : listeners) {
                if (listener != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmap(request.url, bitmap);
                        }
                    });
                }
            }
            listeners.clear();
            notified = true;
        } catch (Exception e) {
            LogUtil.log(CipherStringsKt.decodeString(new byte[]{}, 159), e.getMessage());
        }
    }

    public synchronized void notifyFile(final byte[] bytes, final File file) {
        try {
            for (final ImageListener listener : listeners) {
                if (listener != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFile(request.url, bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
            notified = true;
        } catch (Exception e) {
            LogUtil.log(CipherStringsKt.decodeString(new byte[]{}, 172), e.getMessage());
        }
    }

    /**
     * Unlike the other notify methods this has no try block, so an exception while posting reaches
     * the caller.
     */
    public synchronized void notifyError(final VivoAdError error) {
        for (final ImageListener listener : listeners) {
            if(listener != null) {
                postTask(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onError(error);
                    }
                });
            }
        }
        listeners.clear();
        notified = true;
    }

    /**
     * Every listener callback from this task runs on the main thread.
     */
    private void postTask(SafeRunnable task) {
        ThreadUtils2.runOnMain(task);
    }

}
