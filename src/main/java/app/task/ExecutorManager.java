package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorManager {
    private static final ExecutorManager sInstance = new ExecutorManager();
    private final ExecutorService serial = Executors.newSingleThreadExecutor(ExecutorManager::newDaemon);
    private final ExecutorService cached = Executors.newCachedThreadPool(ExecutorManager::newDaemon);

    public static ExecutorManager getInstance() {
        return sInstance;
    }

    private static Thread newDaemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    }

    /** runs the task on a background thread, one task after another */
    public void post(Runnable runnable) {
        serial.execute(runnable);
    }

    /** runs the task at once on a pooled background thread */
    public void submitCached(Runnable runnable) {
        cached.execute(runnable);
    }
}
