/*
 * Builds the parameter map for payment-related reports and sends it through DataRequest.
 * reportInfo calls fillParams, which chooses an order number and extra info from its arguments or
 * from PluginRegistry. fillParams then adds device, time, version and channel fields and ends with
 * fillDeviceIds. fillDeviceIds may stop early depending on values already in the map; otherwise it
 * adds VAID/OAID on newer API levels and IMEI on older ones when a preference allows it. A
 * process-wide singleton holds the application context, a persistent report UUID and a Handler on
 * its own background thread.
 */
package com.vivo.unionsdk.payreport;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.config.IdPreferenceStore;
import com.vivo.unionsdk.config.OaidIdInfo;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.crypto.strings.XorStringDecoder;

public class ReportParamsBuilder {
    private static ReportParamsBuilder instance;
    /**
     * Filled once in the static block. fillDeviceIds checks a map value against it with contains,
     * an exact, case-sensitive match.
     */
    private static final List<String> ignoredValues;
    private Context appContext;
    private Handler handler;
    /**
     * Cached after the first getUuid so later reports skip the preference read.
     */
    private String uuid;

    static {
        ArrayList arrayList = new ArrayList();
        ignoredValues = arrayList;
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 148));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 164));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 103));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 154));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 79));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 152));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 209));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 99));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 41));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 237));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 215));
        arrayList.add(XorStringDecoder.decode(new byte[]{}, 171));
    }

    /**
     * Only getInstance calls this, and only once, so a single HandlerThread is started per
     * process. Nothing here quits it, and getHandler hands out its looper for posting work.
     */
    private ReportParamsBuilder(Context context) {
        this.appContext = context;
        HandlerThread handlerThread = new HandlerThread(XorStringDecoder.decode(new byte[]{}, 211));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls create one instance. The application context is
     * stored, and contexts passed on later calls are ignored.
     */
    public static synchronized ReportParamsBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ReportParamsBuilder(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * A null map is replaced first. i selects the target: 0 sends to one decoded target, and any
     * other value to the other. i is also written into the map by fillParams.
     */
    public static void reportInfo(HashMap<String, String> hashMap, final Context context, int i, String str, String str2, String str3, boolean z) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        fillParams(hashMap, context, i, str, str2, str3, z);
        DataRequest.send(i == 0 ? XorStringDecoder.decode(new byte[]{}, 62) : XorStringDecoder.decode(new byte[]{}, 26), hashMap, null, null);
    }

    /**
     * Looks in memory, then in ChannelPrefs, then generates a random UUID and persists it, so the
     * id stays the same across launches while the preferences last. An empty stored value counts
     * as missing.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(this.uuid)) {
            String storedUuid = ChannelPrefs.getInstance(this.appContext).getUuid();
            this.uuid = storedUuid;
            if (TextUtils.isEmpty(storedUuid)) {
                this.uuid = UUID.randomUUID().toString();
                ChannelPrefs.getInstance(this.appContext).setUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillParams(HashMap<String, String> hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        String str4;
        String str5;
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // A non-empty str2 wins together with str3. Otherwise the PayParams registered for package
        // str supply the order number and extra info. Failing that, the registry's current package
        // is used with str3.
        if (!TextUtils.isEmpty(str2)) {
            str4 = str2;
            str5 = str3;
        } else {
            PayParams pluginByPackage = PluginRegistry.getInstance().getPluginByPackage(str);
            if (pluginByPackage != null) {
                str4 = pluginByPackage.getOrderNo();
                str5 = pluginByPackage.getExtraInfo();
            } else {
                str4 = PluginRegistry.getInstance().getCurrentPackage();
                str5 = str3;
            }
        }
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 250), Device.getProductName());
        // This getInstance call may build the singleton here and start its background thread.
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 237), getInstance(context).getUuid());
        // The timestamp and the Date come from two separate clock reads, so they can differ
        // slightly. The Date is rendered by toString in the default time zone.
        long currentTimeMillis = System.currentTimeMillis();
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 9), String.valueOf(currentTimeMillis));
        try {
            Date date = new Date(System.currentTimeMillis());
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 89), String.valueOf(date));
        } catch (Throwable th) {
            // A failure here is only logged, and the remaining fields are still filled.
            LOG.i(XorStringDecoder.decode(new byte[]{}, 85), th.toString());
        }
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 91), Helpers.formatPackageVersion(context));
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 126), String.valueOf(i));
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 240), str);
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 26), XorStringDecoder.decode(new byte[]{}, 115));
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 66), str4);
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 235), str5);
        if (UnionSdkManager.getInstance().isEnabled()) {
            // The version code of a decoded package is added only while the manager reports
            // enabled. The empty-string concatenation turns the number into a String.
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 1), "" + Helpers.getAppVersionCode(context, XorStringDecoder.decode(new byte[]{}, 172)));
        }
        int i2 = Build.VERSION.SDK_INT;
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 11), String.valueOf(i2));
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 133), XorStringDecoder.decode(new byte[]{}, 238) + DynamicClient.getInstance().getVersion());
        if (z) {
            // Channel info is attached only when the caller passes z as true.
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 129), ChannelInfoManager.getInstance().getChannelInfo());
        }
        // This runs last, so the skip checks in fillDeviceIds see every key the caller or this
        // method has already put.
        fillDeviceIds(hashMap, context);
    }

    public static void fillDeviceIds(HashMap<String, String> hashMap, Context context) {
        String str = hashMap.get(XorStringDecoder.decode(new byte[]{}, 203));
        // Values in the ignore list get no device identifiers
        if (!TextUtils.isEmpty(str) && ignoredValues.contains(str)) {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 141), XorStringDecoder.decode(new byte[]{}, 99));
            return;
        }
        String str2 = hashMap.get(XorStringDecoder.decode(new byte[]{}, 135));
        // The second early exit: the first value equals one of two decoded values and another
        // entry is empty or absent.
        if ((TextUtils.equals(str, XorStringDecoder.decode(new byte[]{}, 222)) || TextUtils.equals(str, XorStringDecoder.decode(new byte[]{}, 245))) && TextUtils.isEmpty(str2)) {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 10), XorStringDecoder.decode(new byte[]{}, 128));
            return;
        }
        int i = Build.VERSION.SDK_INT;
        // On API 28 (Android 9) and above, the VAID is stored. The OAID is read only from an
        // OaidIdInfo, and an empty result falls back to IdPreferenceStore with "" as the default.
        if (i >= 28) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                String vaid = deviceAvalidIds.getVaid();
                hashMap.put(XorStringDecoder.decode(new byte[]{}, 215), vaid);
                String str3 = "";
                if (deviceAvalidIds instanceof OaidIdInfo) {
                    str3 = ((OaidIdInfo) deviceAvalidIds).getOaid();
                }
                if (TextUtils.isEmpty(str3)) {
                    str3 = new IdPreferenceStore(context).getString(XorStringDecoder.decode(new byte[]{}, 21), "");
                }
                hashMap.put(XorStringDecoder.decode(new byte[]{}, 145), str3);
            } else {
                // With no ID info, two keys are still written, as empty strings.
                hashMap.put(XorStringDecoder.decode(new byte[]{}, 31), "");
                hashMap.put(XorStringDecoder.decode(new byte[]{}, 116), "");
            }
        }
        // IMEI is added only with a non-null context, a default-preferences flag that is true (it
        // defaults to false) and an API level below 29 (Android 10).
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(XorStringDecoder.decode(new byte[]{}, 165), false) && i < 29) {
            String imei = Device.getImei(context);
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 159), imei);
        }
    }
}
