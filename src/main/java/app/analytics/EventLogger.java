/*
 * Forwards named analytics events with string parameters to StatsReporter and logs each event
 * first. logEvent, reportPair and reportWithParams all lead into report, which copies the
 * parameters into a new map before sending. reportLaunchStage keeps static state: the highest
 * stage accepted so far and the time of the first accepted stage. Each stage value is therefore
 * accepted at most once, and its elapsed time is measured from that first call. fetchAsync posts a
 * request on the shared executor and passes the response body, or an empty string when the status
 * is not 200, to an optional callback.
 */
package app.analytics;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.stats.StatsReporter;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import app.assets.secure.DeviceInfo;
import app.assets.secure.LogHelper;
import app.assets.secure.PrefsStore;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.net.http.HttpHelper;
import app.net.http.HttpResult;
import app.task.ExecutorManager;

public final class EventLogger {
    /**
     * Highest stage accepted so far. It starts at -1, so the first call accepts any stage of 0 or
     * above.
     */
    public static int launchStage = -1;
    /**
     * Zero means no stage has been accepted yet. It is set once, by the first accepted stage, and
     * never reset.
     */
    public static long startTime;

    /**
     * The key is used both as the event name and as its single parameter, with the key as the
     * parameter's value.
     */
    public static void logEvent(String key ) {
        reportPair(key, key);
    }

    /**
     * The parameters are copied into a new map so the caller's map is not handed to StatsReporter.
     * Null params produce an event with an empty map.
     */
    public static void report(String key, Map<String, String> params , boolean sendForError ) {
        Map<String, String> sendParams = new HashMap();
        if( params != null ){
            for (String paramKey : params.keySet()) {
                sendParams.put(paramKey , params.get(paramKey));
            }
        }
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 22), CipherStringsKt.decodeString(new byte[]{}, 236) + key);
        StatsReporter.reportEventWithParams(key, sendParams);
    }

    public static void reportPair(String key, String value) {
        // The map is sized for one entry because it holds exactly one pair.
        Map<String, String> params = new ArrayMap<>(1);
        params.put(key, value);
        reportWithParams(key, params);
    }


    public static void reportWithParams(String key, Map<String, String> params) {
        report(key, params, false);


    }
    /**
     * The request runs on ExecutorManager's thread and posts an empty body. The callback is
     * therefore invoked off the caller's thread.
     */
    public static void fetchAsync(final String url, final ResultCallback resultCallback){
        LogHelper.logWithStack( CipherStringsKt.decodeString(new byte[]{}, 117) , CipherStringsKt.decodeString(new byte[]{}, 222) + url );
        ExecutorManager.getInstance().post(new Runnable() {

            @Override
            public void run() {
                HttpResult httpResult = new HttpHelper().postString(url, "");
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // gives the callback an empty string instead of the body.
                if (httpResult.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    LogHelper.logWithStack( CipherStringsKt.decodeString(new byte[]{} , 93) , CipherStringsKt.decodeString(new byte[]{}, 135) + httpResult.getBody());

                    if (resultCallback != null) {
                        resultCallback.onResult(httpResult.getBody());
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onResult("");
                    }
                    LogHelper.logWithStack( CipherStringsKt.decodeString(new byte[]{}, 38 ) , CipherStringsKt.decodeString(new byte[]{}, 195) );
                }
            }
        });
    }

    /**
     * Receives either the response body or an empty string, so callers cannot tell a failure from
     * a successful empty body.
     */
    public interface ResultCallback {
        void onResult(String str);
    }
    public static long getStartTime() {
        return startTime;
    }

    public static void reportLaunchStage(int stage) {

        // Stages must rise. A value equal to or below the last accepted one returns here without
        // touching any state.
        if (stage <= launchStage) {
            return;
        }
        launchStage = stage;
        // Only the first accepted stage sets the clock, even when that stage is not 1, 2 or 3 and
        // sends nothing.
        if(startTime==0){
            startTime = System.currentTimeMillis();
        }
        String stageEvent = "";
        // Only stages 1, 2 and 3 map to an event name. Any other accepted stage leaves stageEvent
        // empty, so launchStage and startTime change but nothing is reported.
        switch (launchStage) {
            case 1:
                stageEvent = CipherStringsKt.decodeString(new byte[]{}, 26);
                break;
            case 2:
                stageEvent = CipherStringsKt.decodeString(new byte[]{}, 4);
                break;
            case 3:
                stageEvent = CipherStringsKt.decodeString(new byte[]{}, 22);
                break;
        }
        if (stageEvent.length() > 0) {
            Map<String, String> params = new ArrayMap<>(1);
            params.put(XorStringDecoder.decodeString(new byte[]{}, 161), Build.CPU_ABI);
            // elapsed time since the first level, rounded down to 100 ms and capped at ten minutes
            long elapsedMillis = System.currentTimeMillis() - startTime;
            // For example, 12,345 ms is sent as 12300. Anything over 600,000 ms is sent as exactly
            // 600000. A negative difference, caused by the clock moving backwards, is sent as -1.
            if (elapsedMillis > 10 * 60 * 1000) {
                elapsedMillis = 10 * 60 * 1000;
            } else if (elapsedMillis < 0) {
                elapsedMillis = -1L;
            } else {
                elapsedMillis /= 100L;
                elapsedMillis *= 100L;
            }
            params.put(CipherStringsKt.decodeString(new byte[]{}, 98), elapsedMillis + "");
            // For one particular stage event, an extra event with the same parameter map is
            // reported before the stage event itself.
            if (stageEvent.equals(XorStringDecoder.decodeString(new byte[]{}, 99))) {
                reportWithParams(XorStringDecoder.decodeString(new byte[]{}, 64), params);
            }

            reportWithParams(stageEvent, params);
            // A one-time core-count event is sent for one stage. It is guarded by a preference
            // read as 0 (the default when absent). A preference value of 1 is written before
            // sending, so later launches skip this block.
            if(TextUtils.equals(stageEvent, CipherStringsKt.decodeString(new byte[]{}, 93)) && PrefsStore.getInt(CipherStringsKt.decodeString(new byte[]{}, 105), 0) == 0){
                HashMap<String , String> params2 = new HashMap<>();
                params2.put(CipherStringsKt.decodeString(new byte[]{}, 43),
            		DeviceInfo.getInstance().getCpuCoreCount()+"");
                PrefsStore.putInt(CipherStringsKt.decodeString(new byte[]{}, 80), 1);
                reportWithParams(CipherStringsKt.decodeString(new byte[]{}, 13), params2);
            }

        }
    }
}
