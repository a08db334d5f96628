/*
 * Implements the crash SDK's client callback interface. Stats, restart and log-generation events
 * are logged through LogHelper, and the tag of each generated log is also passed to
 * AnalyticsReporter. The main work is in onGetCallbackInfo. It reads three static fields of a
 * class looked up by name: a string list, a UMCrashCallback and a Context. It then compares the
 * requested file name with decoded constants and answers with a reflected method's output, the
 * callback's text, or a JSON object built from the list, returning null on any failure.
 */
package app.crash.callback;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.stats.umeng.AnalyticsReporter;

public class CrashCallbackClient implements ICrashClient {

    @Override
    public void onAddCrashStats(String key, int v1, int v2) {
        // Builds one message from the key and both counters, with decoded separators between them.
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 207), CipherStringsKt.decodeString(new byte[]{}, 209) + key + XorStringDecoder.decodeString(new byte[]{}, 241) + v1 + XorStringDecoder.decodeString(new byte[]{}, 200) + v2);
    }

    @Override
    public void onCrashRestarting(boolean restarting) {
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 251), CipherStringsKt.decodeString(new byte[]{}, 240) + restarting);
    }

    @Override
    public String onGetCallbackInfo(String fileName, boolean staticSo) {
        // Declared outside the try so the JSON step after the first try block can still use the
        // values read here.
        ArrayList<String> logs = null;
        UMCrashCallback callback = null;
        Context context = null;
        try {
            // Reads the crash SDK's private static state by reflection
            Class<?> cls = Class.forName(XorStringDecoder.decodeString(new byte[]{}, 174));

            Field logsField = cls.getDeclaredField(XorStringDecoder.decodeString(new byte[]{}, 9));
            logsField.setAccessible(true);
            // The fields are static, so get takes null. The cast assumes the field holds an
            // ArrayList of strings; any failure here lands in the catch below and yields null.
            logs = (ArrayList<String>) logsField.get(null);

            Field cbField = cls.getDeclaredField(CipherStringsKt.decodeString(new byte[]{}, 125));
            cbField.setAccessible(true);
            callback = (UMCrashCallback) cbField.get(null);

            Field ctxField = cls.getDeclaredField(XorStringDecoder.decodeString(new byte[]{}, 254));
            ctxField.setAccessible(true);
            context = (Context) ctxField.get(null);

            // If the list field is null, size() throws and the catch returns null, so a null list
            // never reaches the JSON step.
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 15), XorStringDecoder.decodeString(new byte[]{}, 132) + logs.size() + CipherStringsKt.decodeString(new byte[]{}, 176) + callback + CipherStringsKt.decodeString(new byte[]{}, 227) + context);

            // Only this one file name falls through to the JSON step. Every other name is answered
            // inside this block.
            if (!CipherStringsKt.decodeString(new byte[]{}, 210).equals(fileName)) {
                if (CipherStringsKt.decodeString(new byte[]{}, 133).equals(fileName)) {
                    // The static method is looked up with exactly one Context parameter and called
                    // with the context read above.
                    Method m = cls.getDeclaredMethod(XorStringDecoder.decodeString(new byte[]{}, 214), Context.class);
                    m.setAccessible(true);
                    String result = (String) m.invoke(null, context);
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 222), XorStringDecoder.decodeString(new byte[]{}, 47) + result);
                    return result;
                }
                if (CipherStringsKt.decodeString(new byte[]{}, 242).equals(fileName)) {
                    if (callback != null) {
                        String result = callback.onCallback();
                        if (result == null) return null;
                        // Size is counted in bytes of the trimmed text, using the platform default
                        // charset. For example, 300 ASCII characters exceed 256, so the untrimmed
                        // result goes to splitByByte with a limit of 256.
                        if (result.trim().getBytes().length > 256) return UMCrashUtils.splitByByte(result, 256);
                        return result;
                    }
                    return null;
                }
                // File names that match none of the constants get null.
                return null;
            }
        } catch (Throwable t) {
            // Catching Throwable means reflection errors, cast errors and exceptions thrown by the
            // invoked method all end as a logged null.
            t.printStackTrace();
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 31), XorStringDecoder.decodeString(new byte[]{}, 59) + t);
            return null;
        }
        String result;
        try {
            // An empty list returns null rather than JSON with an empty array.
            if (logs == null || logs.size() <= 0) {
                return null;
            }
            JSONObject json = new JSONObject();
            // Two fixed entries are written first, then the array is added under its own key.
            json.put(CipherStringsKt.decodeString(new byte[]{}, 115), 0);
            json.put(XorStringDecoder.decodeString(new byte[]{}, 41), XorStringDecoder.decodeString(new byte[]{}, 41));
            JSONArray arr = new JSONArray();
            for (int i = 0; i < logs.size(); i++) {
                String s = logs.get(i);
                // Null entries are skipped, so the array can be shorter than the list.
                if (s != null) {
                    JSONObject item = new JSONObject();
                    item.put(CipherStringsKt.decodeString(new byte[]{}, 29), s);
                    arr.put(item);
                }
            }
            json.put(CipherStringsKt.decodeString(new byte[]{}, 181), arr);
            result = json.toString();
        } catch (Throwable t) {
            // Any JSON failure returns null instead of a partial document.
            return null;
        }
        try {
            // The log call has its own try so a logging failure cannot discard an already built
            // result.
            Log.i(XorStringDecoder.decodeString(new byte[]{}, 233), CipherStringsKt.decodeString(new byte[]{}, 221) + result);
        } catch (Throwable t) {}
        return result;
    }

    @Override
    public void onLogGenerated(File logFile, String tag) {
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 43), XorStringDecoder.decodeString(new byte[]{}, 24) + tag + XorStringDecoder.decodeString(new byte[]{}, 227) + logFile.toString());
        // Only the tag is forwarded; the file itself is not read.
        AnalyticsReporter.logMessage(tag);
    }

    /**
     * Logs generated by client processes are ignored.
     */
    @Override
    public void onClientProcessLogGenerated(String processName, File logFile, String tag) {
    }

    /**
     * Returns the same file unchanged, so the SDK uploads the original log.
     */
    @Override
    public File onBeforeUploadLog(File logFile) {
        return logFile;
    }
}
