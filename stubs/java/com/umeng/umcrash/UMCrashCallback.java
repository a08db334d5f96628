/*
 * Stand-in for the Umeng crash SDK's callback, which is not available: the app's own text for a crash report.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
