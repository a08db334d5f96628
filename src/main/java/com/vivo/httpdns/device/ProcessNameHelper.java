/*
 * Finds the current process's name and compares it with the app's package name to tell the main
 * process from others and to build process-specific strings. getProcessName tries three sources in
 * turn: Application.getProcessName on API 28 and later, a reflective call, then a pid match over
 * ActivityManager's running processes. It caches the first non-empty answer per instance, and
 * package name and pid are cached the same way once non-empty or positive. getProcessSuffix,
 * isMainProcess and qualifyWithProcess all build on these two cached names.
 */
package com.vivo.httpdns.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.vivo.httpdns.log.HttpDnsLogger;
import app.crypto.strings.XorStringDecoder;

public final class ProcessNameHelper {
    private static final String NULL_PROCESS_NAME = null;
    /**
     * Starts empty rather than null, so getProcessSuffix can call equals on it even when the
     * package name could not be read.
     */
    private String cachedPackageName = "";
    private int cachedPid = 0;
    private String cachedProcessName = "";
    private final Context context;
    private final Object lock = new Object();

    public ProcessNameHelper(Context context) {
        this.context = context;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return "";
        }
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(XorStringDecoder.decode(new byte[]{}, 144));
            // A null manager or a null process list falls through to the final empty return.
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                    String processName;
                    while (true) {
                        if (!it.hasNext()) {
                            processName = "";
                            break;
                        }
                        ActivityManager.RunningAppProcessInfo processInfo = it.next();
                        // The first entry whose pid equals this process's pid supplies the name;
                        // no match, or an empty name, gives the empty string.
                        if (processInfo.pid == myPid) {
                            processName = processInfo.processName;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(processName)) {
                        return processName;
                    }
                    return "";
                }
            }
        } catch (Throwable th) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 145), XorStringDecoder.decode(new byte[]{}, 88), th);
            }
        }
        return "";
    }

    // Looks up a static no-argument method by reflection and uses its result as the process name
    private static String getProcessNameFromReflection() {
        String className = XorStringDecoder.decode(new byte[]{}, 226);
        try {
            // Passing false loads the class without running its static initializers, and
            // setAccessible below allows the call even if the method is not public.
            Class<?> cls = Class.forName(className, false, Application.class.getClassLoader());
            Method declaredMethod = cls.getDeclaredMethod(XorStringDecoder.decode(new byte[]{}, 63));
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null);
            // Only a non-empty String counts; null, other types and any thrown error all end in
            // the empty string.
            if (result instanceof String) {
                String processName = (String) result;
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            }
        } catch (Throwable th) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 215), XorStringDecoder.decode(new byte[]{}, 202), th);
            }
        }
        return "";
    }

    private static String getProcessNameFromSystem() {
        // Application.getProcessName exists only from API 28, so older devices go straight to the
        // empty result.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            } catch (Throwable th) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 232), XorStringDecoder.decode(new byte[]{}, 154), th);
                }
            }
        }
        return "";
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(this.cachedPackageName)) {
            String packageName = this.context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                this.cachedPackageName = packageName;
            }
        }
        return this.cachedPackageName;
    }

    public int getPid() {
        if (this.cachedPid <= 0) {
            this.cachedPid = android.os.Process.myPid();
        }
        return this.cachedPid;
    }

    public String getProcessName() {
        // The empty check sits outside the lock, so a thread that waited still runs its own
        // lookup. An empty result is never stored, so each later call retries all three sources.
        if (TextUtils.isEmpty(this.cachedProcessName)) {
            synchronized (this.lock) {
                String processName = getProcessNameFromSystem();
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameFromReflection();
                }
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameFromActivityManager(this.context);
                }
                if (!TextUtils.isEmpty(processName)) {
                    this.cachedProcessName = processName;
                }
            }
        }
        return this.cachedProcessName;
    }

    public String getProcessSuffix() {
        String packageName = getPackageName();
        String processName = getProcessName();
        // The main process gives an empty suffix, and an empty process name from a failed lookup
        // also ends in an empty result below.
        if (packageName.equals(processName)) {
            return "";
        }
        int indexOf = processName.indexOf(XorStringDecoder.decode(new byte[]{}, 135));
        // The suffix starts one character past the separator, so a separator at index 7 gives the
        // name from index 8 on; if it is missing or at index 0, the whole name is returned.
        return indexOf > 0 ? processName.substring(indexOf + 1) : processName;
    }

    public boolean isMainProcess() {
        return getPackageName().equals(getProcessName());
    }

    public String qualifyWithProcess(String str) {
        String processSuffix = getProcessSuffix();
        if (TextUtils.isEmpty(processSuffix)) {
            // An empty suffix, from the main process or an unknown process name, gets one fixed
            // ending; otherwise the suffix sits between two other fixed strings.
            return str + XorStringDecoder.decode(new byte[]{}, 107);
        }
        return str + XorStringDecoder.decode(new byte[]{}, 229) + processSuffix + XorStringDecoder.decode(new byte[]{}, 95);
    }
}
