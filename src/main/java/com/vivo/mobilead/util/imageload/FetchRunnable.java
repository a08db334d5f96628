/*
 * Serves one image request by looking in the page cache first and reporting a hit on the main
 * thread. On a miss it either joins the listener to a fetch already mapped for the same URL, or
 * starts a new fetch. A new fetch is recorded in the loader's shared task map, and this thread
 * waits up to 10 seconds for it. The waiting thread then notifies the task's listeners with a
 * bitmap, file data or an error, and posts cleanup to the loader's handler thread.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.FetchResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.image.load.callback.ImageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.XorStringDecoder;

/**
 * 本地存在就回调结果
 * 本地不存在就开启并发任务loader,并且每次都把结果传递,同时清除
 */
public class FetchRunnable extends SafeRunnable {

    public final ImageLoader loader;

    public final String url;

    public final ImageListener listener;

    public FetchRunnable(ImageLoader imageLoader, String url, ImageListener listener) {
        this.loader = imageLoader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        // The URL suffix decides what is cached. Other URLs read a bitmap; matching URLs read a
        // file on Android P (API 28) and later, or raw bytes before that.
        boolean isGif = url.endsWith(XorStringDecoder.decodeString(new byte[]{}, 206));
        Bitmap bitmap = null;
        byte[] gifBytes = null;
        File gifFile = null;
        if (!isGif) {
            bitmap = PageCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                gifFile = PageCache.getInstance().getFile(url);
            } else {
                gifBytes = PageCache.getInstance().getBytes(url);
            }
        }
        // The request counts as a miss only when the bitmap, bytes and file are all null.
        if (bitmap == null && gifBytes == null && gifFile == null) {
            //是否当前图片正在被其他网络任务处理中
            ImageFetchTask fetchTask = (ImageFetchTask) loader.getFetchTasks().get(url);
            // A mapped task is not joined when the listener is null, so that case starts a fresh
            // fetch instead.
            if (fetchTask != null && listener != null) {
                //如果是同一个图片地址,那么就把本次请求图片的监听器添加到即将进行网络请求图片的任务
                loader.getHandler(loader).post(new Runnable() {
                    @Override
                    public void run() {
                        //当前任务添加到同张图片的请求中
                        // (once that request has handed on its result, a new load reads the cache)
                        if (!fetchTask.addListener(listener)) {
                            loader.load(url, listener);
                        }
                    }
                });
            } else {
                //http fetch
                ImageFetchTask.Builder builder = new ImageFetchTask.Builder(url).setListener(listener);
                final ImageFetchTask imageFetchTask = builder.build();
                //同一个图片请求地址
                loader.getFetchTasks().put(url, imageFetchTask);
                //提交线程池
                Future<FetchResult> future = ThreadUtils2.submitCallable(imageFetchTask);
                try {
                    //阻塞
                    FetchResult fetchResult = future.get(10000L, TimeUnit.MILLISECONDS);
                    // A null error means success. A second suffix check on the URL then picks
                    // whether a bitmap or file data is passed on.
                    if (fetchResult.error == null) {
                        if (!url.endsWith(XorStringDecoder.decodeString(new byte[]{}, 60))) {
                            imageFetchTask.notifyBitmap(fetchResult.bitmap);
                        } else {
                            imageFetchTask.notifyFile(fetchResult.bytes, fetchResult.file);
                        }
                    } else {
                        imageFetchTask.notifyError(fetchResult.error);
                    }
                } catch (Exception e) {
                    // A timeout after 10000 ms, an interruption, or an exception inside the task
                    // all end here. Each reports code 402110 to the task's listeners. After a
                    // timeout, Future.get does not cancel the task, which keeps running on the
                    // pool.
                    if (imageFetchTask != null) {
                        imageFetchTask.notifyError(new VivoAdError(XorStringDecoder.decodeString(new byte[]{}, 191), 402110));
                    }
                } finally {
                    // 请求结束后的收尾工作交给handler线程处理
                    loader.getHandler(loader).post(new FinishTask(this));
                }
            }
        } else {
            //当前图片在缓存中命中
            ThreadUtils2.runOnMain(new NotifyResult(this, gifBytes, gifFile, bitmap));
        }
    }
}
