/*
 * Finds the name of the running process and compares it with the package name to tell whether code
 * runs in the app's main process. getProcessName tries reflection first, then a file read, then
 * the ActivityManager list of running processes. Each step returns "" on failure so that the next
 * one is tried.
 */
package app.assets.secure;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 获取当前进程名。
 */
public final class ProcessUtils {


    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                XorStringDecoder.decode(new byte[] {}, 0x01));

        // Returns "" when the list is null or no entry has this process id.
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps == null) {
            return "";
        }

        for (ActivityManager.RunningAppProcessInfo rar : runningApps) {
            if (rar.pid == pid) {
                return rar.processName;
            }
        }
        return "";
    }

    public static String getProcessName(Context context) {
        String processName = getProcessNameReflective(context);
        if (processName.isEmpty()) {
            processName = getProcessNameFromFile();
            if (processName.isEmpty()) {
                processName = getCurrentProcessName(context);
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // The length check ensures an empty process name never counts as the main process.
        return packageName.equals(processName)
                && processName.length() > 0;
    }

    /**
     * 从文件中读取进程名，最多读取256字节
     */
    public static String getProcessNameFromFile() {
        FileInputStream in = null;
        String processName = "";
        String fn = XorStringDecoder.decode(new byte[] {}, 0x14);

        try {
            in = new FileInputStream(fn);

            byte[] buffer = new byte[256];

            int len = 0;
            int b;
            // Reading stops at end of stream (-1), at the first zero byte, or after 256 bytes. For
            // example, the bytes of "abc" followed by 0 give "abc".
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                processName = new String(buffer, 0, len, XorStringDecoder.decode(new byte[] {}, 0x16));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * 通过反射调用静态方法获取进程名
     */
    public static String getProcessNameReflective(Context context) {
        String processName = "";
        try {

            // The class is loaded without running its static initializer, using Application's
            // class loader. A non-String result or any Throwable leaves "".
            Class<?> activityThreadClazz = Class.forName(CipherStringsKt.decode(new byte[] {}, 0xAD),
                    false, Application.class.getClassLoader());

            Method method = activityThreadClazz.getDeclaredMethod(CipherStringsKt.decode(new byte[] {}, 0xFC));

            method.setAccessible(true);
            Object obj = method.invoke(null);
            if (obj instanceof String) {
                processName = (String) obj;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return processName;
    }

}
