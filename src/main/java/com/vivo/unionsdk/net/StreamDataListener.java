package com.vivo.unionsdk.net;

import java.io.InputStream;

/**
 * A listener that takes the response body as a stream (a download) instead of parsed data.
 */
public abstract class StreamDataListener implements DataLoadListener {
    public abstract void onDataLoaded(InputStream inputStream);

    @Override
    public void onDataLoadSucceeded(DataResult result) {
    }
}
