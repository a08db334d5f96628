/*
 * Stand-in for androidx.work.WorkerParameters (WorkManager is an AAR): what a worker is created with.
 */
package androidx.work;

import java.util.Set;

public final class WorkerParameters {
    final Data inputData;
    final Set<String> tags;

    WorkerParameters(Data inputData, Set<String> tags) {
        this.inputData = inputData;
        this.tags = tags;
    }
}
