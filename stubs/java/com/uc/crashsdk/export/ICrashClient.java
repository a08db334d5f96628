/*
 * Stand-in for the UC crash SDK's client interface (bundled with the Umeng crash SDK), which is not
 * available: the calls that the crash SDK makes to the app when it writes a crash log.
 */
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String key, int count, int type);

    void onCrashRestarting(boolean restarting);

    String onGetCallbackInfo(String fileName, boolean staticSo);

    void onLogGenerated(File logFile, String tag);

    void onClientProcessLogGenerated(String processName, File logFile, String tag);

    File onBeforeUploadLog(File logFile);
}
