package com.vivo.mobilead.util.imageload;

/**
 * Ends a fetch: its url leaves the loader's running fetches, so the next load of it starts anew.
 */
public class FinishTask implements Runnable {

    private final FetchRunnable fetch;

    public FinishTask(FetchRunnable fetch) {
        this.fetch = fetch;
    }

    @Override
    public void run() {
        ImageLoader.getFetchTasks().remove(fetch.url);
    }
}
