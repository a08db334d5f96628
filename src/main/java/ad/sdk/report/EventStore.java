/*
 * Builds analytics event maps from ad data and hands them to reporters, either as a delayed task
 * or on a new background thread. reportAdInfoDelayed and reportEvent first call isReportEnabled,
 * which reads a remote config JSON and allows reporting only when its status value equals 1.
 * reportRateSwitch skips that check. The static eventCount is shared state: reportAdInfoDelayed
 * attaches it when nonzero and resets it to 0 only after AnalyticsReporter.report returns without
 * throwing.
 */
package ad.sdk.report;

import android.text.TextUtils;

import com.oOO.OoOo.O.AdMediationAdapter;
import com.config.RemoteConfig;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;

import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.AnalyticsReporter;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;
import app.analytics.SdkManager;
import registry.reporting.ReportSender;
import registry.ServiceRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStore {
   /**
    * Public and unsynchronized; it is read and reset inside the delayed task of
    * reportAdInfoDelayed.
    */
   public static int eventCount = 0;
    public static HashMap<String, String> extraParams = new HashMap<>();

    /**
     * The remote switch is checked on the calling thread, and the report is built 1000 ms later.
     * adModel is captured, so its fields are read when the task runs, not when this method is
     * called.
     */
    public static void reportAdInfoDelayed(final AdModel adModel){
        //依赖SDK上报，首先验证SDK开关是否开启
        if(!isReportEnabled()){
            return;
        }
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try
                {
                    HashMap params = new HashMap<>();
                    params.put(CipherStringsKt.decodeString(new byte[]{}, 118), adModel.getId());
                    params.put(XorStringDecoder.decodeString(new byte[]{}, 125), ""+adModel.getAdStyle());
                    params.put(CipherStringsKt.decodeString(new byte[]{}, 95), ""+adModel.getFillType());
                    // Jump ads and other ads get different fixed values under the same key.
                    String currentAd = adModel.isJumpAd() ? CipherStringsKt.decodeString(new byte[]{}, 25) : XorStringDecoder.decodeString(new byte[]{}, 235);
                    params.put(XorStringDecoder.decodeString(new byte[]{}, 218), currentAd);
                    // The optional sections share one guard. An exception in app info parsing,
                    // such as appInfo.toString() not being valid JSON, also skips the video URL
                    // and bidding entries, but the report still goes out with the base fields.
                    try
                    {
                        if(adModel.getAppInfo() != null){
                            AdAppInfo2 appInfo = adModel.getAppInfo();
                            // Round-trips the app info through its string form to pull one field;
                            // optString yields an empty string instead of throwing when that field
                            // is absent.
                            JSONObject jsonObject = new JSONObject(appInfo.toString());
                            params.put(XorStringDecoder.decodeString(new byte[]{}, 182), jsonObject.optString(XorStringDecoder.decodeString(new byte[]{}, 198)));
                        }

                        if(adModel.getAdExtra() != null){
                            params.put(CipherStringsKt.decodeString(new byte[]{}, 198), adModel.getAdExtra().getVideoUrl());
                        }

                        if(adModel.getBiddingInfo() != null){
                            params.put(XorStringDecoder.decodeString(new byte[]{}, 235), adModel.getBiddingInfo().toString());
                        }
                    } catch (Exception e) {

                    }

                    // A zero count is left out of the map instead of being sent.
                    if (eventCount != 0){
                        params.put(CipherStringsKt.decodeString(new byte[]{}, 203), ""+eventCount);
                    }

                    AnalyticsReporter.report(SdkManager.getSharedInstance().getContext(),XorStringDecoder.decodeString(new byte[]{}, 33), params);
                    // If anything earlier throws, the outer catch only logs, so the count is kept
                    // for the next report.
                    eventCount = 0;
                }
                catch (Exception e)
                {
                    LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 52), CipherStringsKt.decodeString(new byte[]{}, 43));
                }
            }
        }, 1000);
    }

    //异步上报两个开关状态及当前比率
    public static void reportRateSwitch(final boolean x5_rate, final boolean x6_rate){
        // The thread only checks that a sender is registered; there is no isReportEnabled check on
        // this path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ServiceRegistry.reportSender != null){
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(CipherStringsKt.decodeString(new byte[]{}, 178), x5_rate ? XorStringDecoder.decodeString(new byte[]{}, 112) : CipherStringsKt.decodeString(new byte[]{}, 222));
                    params.put(XorStringDecoder.decodeString(new byte[]{}, 41), x6_rate ? CipherStringsKt.decodeString(new byte[]{}, 216) : XorStringDecoder.decodeString(new byte[]{}, 204));
                    // Sends both the passed booleans and the current static rates from
                    // AdMediationAdapter, read when the thread runs.
                    params.put(CipherStringsKt.decodeString(new byte[]{}, 207), ""+ AdMediationAdapter.x5_rate);
                    params.put(XorStringDecoder.decodeString(new byte[]{}, 208), ""+AdMediationAdapter.x6_rate);
                    ServiceRegistry.reportSender.send(SdkManager.getSharedInstance().getApplication(), CipherStringsKt.decodeString(new byte[]{}, 189), params);
                }

            }
        }).start();

        // Logged on the caller's thread right away, possibly before the background send has run.
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 118),XorStringDecoder.decodeString(new byte[]{}, 106) + x5_rate + CipherStringsKt.decodeString(new byte[]{}, 119) + x6_rate);
    }

    /**
     * Returns true only when the config string is non-empty, parses as JSON, contains the checked
     * key and has an integer status of 1. Every other case returns false, including a
     * JSONException.
     */
    private static boolean isReportEnabled() {
        String jsonStr = RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 107));
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has(XorStringDecoder.decodeString(new byte[]{}, 217))) {
                    // getInt throws JSONException when the value is missing or not numeric, and
                    // the catch below turns that into false.
                    int status = jsonObject.getInt(XorStringDecoder.decodeString(new byte[]{}, 239));
                    LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 13), XorStringDecoder.decodeString(new byte[]{}, 231) + status);
                    if (status == 1) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 63), CipherStringsKt.decodeString(new byte[]{}, 191));
            return false;
        }
        return false;
    }

    /**
     * The caller's map is passed to the thread as-is, so changing it after this call can change
     * what is sent and what is logged.
     */
    public static void reportEvent(final HashMap params){
        if (!isReportEnabled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReportSender sender = ServiceRegistry.reportSender;
                if (sender != null) {
                    sender.send(SdkManager.getSharedInstance().getApplication(), XorStringDecoder.decodeString(new byte[]{}, 91), params);
                }
            }
        }).start();
        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 216), XorStringDecoder.decodeString(new byte[]{}, 56) + params.toString());
    }
}
