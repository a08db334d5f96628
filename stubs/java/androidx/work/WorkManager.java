/*
 * Stand-in for androidx.work.WorkManager (an AAR): it runs each enqueued worker at once on a background
 * thread, keeps running unique work of the same name, and stops the running workers of a tag when
 * their work is cancelled.
 */
package androidx.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class WorkManager {
    private static WorkManager instance;

    private Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Running> unique = new HashMap<>();
    private final List<Running> running = new ArrayList<>();

    private static final class Running {
        final Worker worker;
        final OneTimeWorkRequest request;
        Future<?> future;

        Running(Worker worker, OneTimeWorkRequest request) {
            this.worker = worker;
            this.request = request;
        }
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager();
        }
        // the host may have made a new application since (Robolectric does for each test)
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Running previous = unique.get(uniqueWorkName);
        if (previous != null && !previous.future.isDone() && policy == ExistingWorkPolicy.KEEP) {
            return;
        }
        unique.put(uniqueWorkName, enqueue(request));
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Running work : running) {
            if (work.request.tags.contains(tag)) {
                work.worker.stop();
            }
        }
    }

    private Running enqueue(OneTimeWorkRequest request) {
        Worker worker;
        try {
            worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.inputData, request.tags));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(request.workerClass.getName(), e);
        }
        Running work = new Running(worker, request);
        running.add(work);
        work.future = executor.submit(() -> {
            try {
                // The Result returned by doWork is dropped, so retry or failure has no effect,
                // unlike WorkManager, which reschedules or records it.
                worker.doWork();
            } finally {
                synchronized (WorkManager.this) {
                    running.remove(work);
                }
            }
        });
        return work;
    }
}
