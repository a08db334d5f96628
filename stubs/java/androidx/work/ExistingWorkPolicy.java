/*
 * Stand-in for androidx.work.ExistingWorkPolicy (WorkManager is an AAR): what enqueueing unique work does
 * when work of that name is still running.
 */
package androidx.work;

public enum ExistingWorkPolicy {
    KEEP
}
