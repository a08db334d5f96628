package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for Glide's request builder: a drawable resource is set at once, a URL is fetched and
 * decoded on a background thread (its first frame, for a GIF).
 */
public class RequestBuilder<T> {
    private Object model;

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    private Bitmap decode() throws IOException {
        try (InputStream in = new URL(String.valueOf(model)).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The bitmap, fetched on a background thread. */
    @SuppressWarnings("unchecked")
    public Future<T> submit() {
        FutureTask<T> task = new FutureTask<>((Callable<T>) () -> (T) decode());
        Executors.newSingleThreadExecutor().execute(task);
        return task;
    }

    public void into(final ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (model == null) {
            return;
        }
        new Thread(() -> {
            try {
                final Bitmap bitmap = decode();
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                System.out.println("Glide " + model + ": " + e);
            }
        }).start();
    }
}
