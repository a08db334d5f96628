/*
 * Stand-in for androidx.work.Worker (WorkManager is an AAR): work that WorkManager runs on a background
 * thread; cancelling its work stops it.
 */
package androidx.work;

import android.content.Context;

import java.util.Set;

public abstract class Worker {
    private final Context context;
    private final WorkerParameters params;
    private volatile boolean stopped;

    public Worker(Context context, WorkerParameters params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    public abstract Result doWork();

    public final Context getApplicationContext() {
        return context;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public final Set<String> getTags() {
        return params.tags;
    }

    public final boolean isStopped() {
        return stopped;
    }

    final void stop() {
        stopped = true;
    }

    /** What the work ended with; this WorkManager reads none (no retries, no chained work). */
    public static final class Result {
        private Result() {
        }

        public static Result success() {
            return new Result();
        }

        public static Result failure() {
            return new Result();
        }
    }
}
