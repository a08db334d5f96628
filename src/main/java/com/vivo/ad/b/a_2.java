package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/**
 * A list item's view: {@link #d()} builds it, {@link #a(Object)} binds an item and {@link #a()} shows it.
 */
public abstract class a_2<T> {
    protected final Context c;
    private T item;

    public a_2(Context context) {
        this.c = context;
    }

    public abstract View d();

    public abstract void a();

    public void a(T item) {
        this.item = item;
        a();
    }

    public T c() {
        return item;
    }
}
