package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/**
 * A list item's view: {@link #createView()} builds it, {@link #setItem(Object)} binds an item and {@link #showItem()} shows it.
 */
public abstract class ItemView<T> {
    protected final Context context;
    private T item;

    public ItemView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public abstract void showItem();

    public void setItem(T item) {
        this.item = item;
        showItem();
    }

    public T getItem() {
        return item;
    }
}
