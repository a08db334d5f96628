/*
 * Fans out analytics calls from the app to a list of plugin objects and, for some calls, also to a
 * behaviour-event SDK. Plugin class names are read from asset XML when
 * applicationAttachBaseContext runs, so that call must come first: before it the plugin list is
 * empty and every forwarding method does nothing. init then initializes each plugin once and sends
 * startup events, and the event overloads route through one another, adding launch-time parameters
 * and copying the map for each plugin. The plugin list and the SDK state are instance fields of
 * the singleton, shared by all callers.
 */
package com.talmetec.plugins.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import analytics.tracker.SdkManager;
import app.analytics2.AnalyticsBase;
import app.core.lib.common.singleton.SingletonBase;
import app.assets.secure.AssetCrypto;
import app.sdk.core.base.util.EventCounter;
import app.assets.secure.PrefsStore;
import app.settings.AppSettings;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 统计工具
 */
public class Analytics extends SingletonBase {
    /**
     * Filled only by loadPlugin, in the order the names were found; the methods iterate it
     * directly, so an exception from one plugin skips the plugins after it, and only some methods
     * catch it.
     */
    private final List<AnalyticsBase> plugins = new ArrayList<AnalyticsBase>();
    // 0：未启用； 1：启用
    private int sdkState = -1;
    /**
     * Lets init run its body only once per singleton instance.
     */
    private boolean initialized = false;

    /**
     * 加载插件类名并实例化插件
     *
     * @param context Context
     */
    private void loadPlugins(Context context) {
        // Collects unique names, so a plugin listed in several config texts is instantiated only
        // once; the order follows each name's first appearance.
        List<String> pluginNames = new ArrayList<String>();
        try {
            // The texts come from AssetCrypto.loadAll using a value read from AppSettings; a null
            // or empty list leaves pluginNames empty and no plugin is loaded.
            List<String> configs = AssetCrypto.loadAll(context, AppSettings.getInstance().getText(
                    CipherStringsKt.decodeString(new byte[]{}, 239)));
            if (configs != null && (configs.size() != 0)) {
                for (Iterator<String> iterator = configs.iterator(); iterator.hasNext(); ) {
                    String text = iterator.next();
                    // Each text is parsed as a full XML document from bytes in the platform
                    // default charset, and only the first element with the configured tag name is
                    // read from it.
                    Element rootElement = DocumentBuilderFactory.newInstance()
                            .newDocumentBuilder()
                            .parse(new ByteArrayInputStream(text.getBytes()))
                            .getDocumentElement();
                    if (rootElement != null) {
                        Element nameElem = (Element) rootElement.getElementsByTagName(
                                XorStringDecoder.decodeString(new byte[]{}, 81)).item(0);
                        if ((nameElem != null) && (!pluginNames.contains(nameElem.getTextContent()))) {
                            pluginNames.add(nameElem.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Any read or parse failure abandons the remaining config texts, but the names
            // gathered so far are still loaded below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }


        for (String name : pluginNames) {
            loadPlugin(name, context);
        }
    }

    /**
     * Loads a class by name through this class's loader and keeps an instance only if it extends
     * or implements AnalyticsBase; classes of any other type are skipped silently.
     */
    private void loadPlugin(String className, Context context) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> pluginClass = classLoader.loadClass(className);
            if (AnalyticsBase.class.isAssignableFrom(pluginClass)) {
                // newInstance needs an accessible no-argument constructor; any failure, including
                // a class that cannot be found, is swallowed and that plugin is simply absent.
                AnalyticsBase plugin = (AnalyticsBase) pluginClass.newInstance();
                plugins.add(plugin);
            }
        } catch (Exception e) {
            return;
        }
    }

    public static Analytics getInstance() {
        return (Analytics) SingletonBase.getInstance(Analytics.class);
    }


    /**
     * 行为事件
     *
     * @param eventId        事件ID
     * @param paramHashMap   提交参数
     */
    public void logBehaviorEvent(String eventId, HashMap<String, String> paramHashMap) {
        // Probes the SDK lazily: if SdkManager.getInstance throws anything, including a linkage
        // error when the SDK classes are absent, sdkState stays 0 and every later behaviour event
        // is dropped without a retry.
        if (sdkState == -1) {
            sdkState = 0;
            try {
                SdkManager.getInstance();
                sdkState = 1;
            } catch (Throwable localThrowable) {
                localThrowable.printStackTrace();
            }
        }
        if (sdkState == 1) {
            SdkManager.getInstance().keyBehaviorEvent(eventId, paramHashMap);
        }
    }


    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    /**
     * Plugins are loaded here from the application before each one receives
     * applicationAttachBaseContext; init, lifecycle and event calls made before this reach no
     * plugin.
     */
    public void applicationAttachBaseContext(Application application, Context paramContext) {
        loadPlugins(application);
        for (AnalyticsBase plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsBase plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }


    public void bonus(double paramDouble, int paramInt) {
        for (AnalyticsBase plugin : plugins) {
            plugin.bonus(paramDouble, paramInt);
        }
    }

    public void bonus(String paramString, int paramInt1, double paramDouble, int paramInt2) {
        for (AnalyticsBase plugin : plugins) {
            plugin.bonus(paramString, paramInt1, paramDouble, paramInt2);
        }
    }

    public void buy(String paramString, int paramInt, double paramDouble) {
        for (AnalyticsBase plugin : plugins) {
            plugin.buy(paramString, paramInt, paramDouble);
        }
    }

    /**
     * Throwable is caught outside the loop, so a failing plugin ends delivery to the plugins after
     * it but does not reach the caller.
     */
    public void crashUpload(String paramString, HashMap<String, Object> paramHashMap) {
        try {
            for (AnalyticsBase plugin : plugins) {
                plugin.crashUpload(paramString, paramHashMap);
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * An id starting with the configured prefix is rerouted to the map overload with an empty map,
     * so it takes the path where sdkExtendParameters may add entries; any other id goes to each
     * plugin's single-argument event and then to the behaviour SDK with no parameters.
     */
    public void event(Context paramContext, String actionEventId) {
        if (!TextUtils.isEmpty(actionEventId) && actionEventId.startsWith(XorStringDecoder.decodeString(new byte[]{}, 146))) {
            event(paramContext, actionEventId, new HashMap<String, String>());
            return;
        }
        for (AnalyticsBase plugin : plugins) {
            plugin.event(paramContext, actionEventId);
        }
        logBehaviorEvent(actionEventId, null);
    }

    public void event(Context paramContext, String paramString1, String paramString2) {
        // A null value falls back to the id-only overload; otherwise the behaviour SDK gets a
        // one-entry map keyed by the event id itself, so id "shop" with value "open" gives
        // {shop=open}.
        if (paramString2 == null) {
            event(paramContext, paramString1);
            return;
        }
        for (AnalyticsBase plugin : plugins) {
            plugin.event(paramContext, paramString1, paramString2);
        }
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put(paramString1, paramString2);
        logBehaviorEvent(paramString1, params);
    }

    /**
     * sdkExtendParameters writes into the caller's map before it is copied, so the caller sees the
     * added keys; each plugin and the SDK then get their own copy, so one plugin changing its map
     * cannot affect the next. A null map makes the copy constructor throw, which is caught and
     * printed, so nothing is sent.
     */
    public void event(Context paramContext, String eventId, HashMap<String, String> paramHashMap) {
        try {
            sdkExtendParameters(eventId, paramHashMap);
            HashMap<String, String> paramsCopy = new HashMap<String, String>(paramHashMap);
            for (AnalyticsBase plugin : plugins) {
                plugin.event(paramContext, eventId, new HashMap<String, String>(paramsCopy));
            }
            logBehaviorEvent(eventId, new HashMap<String, String>(paramsCopy));
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * Unlike event, the same map instance goes to every plugin and nothing is sent to the
     * behaviour SDK.
     */
    public void eventValue(Context paramContext, String paramString, HashMap<String, String> paramHashMap, int paramInt) {
        for (AnalyticsBase plugin : plugins) {
            plugin.eventValue(paramContext, paramString, paramHashMap, paramInt);
        }
    }

    public void failLevel(String paramString1, String paramString2) {
        for (AnalyticsBase plugin : plugins) {
            plugin.failLevel(paramString1, paramString2);
        }
        // The behaviour SDK gets the level name appended to a fixed prefix, with no parameters;
        // finishLevel, startLevel and setPlayerLevel follow the same pattern with their own
        // prefixes.
        logBehaviorEvent(XorStringDecoder.decodeString(new byte[]{}, 144) + paramString1, null);
    }

    public void finishLevel(String paramString1, String paramString2) {
        for (AnalyticsBase plugin : plugins) {
            plugin.finishLevel(paramString1, paramString2);
        }
        logBehaviorEvent(XorStringDecoder.decodeString(new byte[]{}, 43) + paramString1, null);
    }

    /**
     * The flag is set before the plugins run, so repeated calls do nothing, and a plugin that
     * throws here still prevents any retry.
     */
    public void init(Context paramContext) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsBase plugin : plugins) {
                plugin.init(paramContext);
            }
            // The extra event is sent only while the stored int reads 0, with a missing entry
            // defaulting to 0, and 1 is stored just before it; the event after this block is sent
            // on every first call of init.
            if (PrefsStore.getInt(CipherStringsKt.decodeString(new byte[]{}, 15), 0) == 0) {
                PrefsStore.putInt(XorStringDecoder.decodeString(new byte[]{}, 54), 1);
                event(paramContext, CipherStringsKt.decodeString(new byte[]{}, 124));
            }
            event(paramContext, XorStringDecoder.decodeString(new byte[]{}, 166));
        }
    }

    /**
     * Adds four values from Utils to the map, creating one if it is null, and sends it only to
     * plugins, all of which share the same map; a caller's map is changed in place. The "" +
     * prefix turns a null result into the text "null" for brand, model and sdkInt.
     */
    public void limitedEvent(Context paramContext, String paramString, HashMap<String, String> paramHashMap) {
        if (paramHashMap == null) {
            paramHashMap = new HashMap<String, String>();
        }
        String country = Utils.njdBFLxOqPjbfo();
        paramHashMap.put(XorStringDecoder.decodeString(new byte[]{}, 116), country);
        String brand = "" + Utils.HflbOwkgFEctOCjEoN();
        paramHashMap.put(CipherStringsKt.decodeString(new byte[]{}, 90), brand);

        String model = "" + Utils.wEyhnzcjBBMKRpKPrv();
        paramHashMap.put(CipherStringsKt.decodeString(new byte[]{}, 114), model);

        String sdkInt = "" + Utils.umihNlwNFAqYiQ();
        paramHashMap.put(CipherStringsKt.decodeString(new byte[]{}, 8), sdkInt);

        for (AnalyticsBase plugin : plugins) {
            plugin.event(paramContext, paramString, paramHashMap);
        }

    }

    public void onPageEnd(String paramString) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onPageEnd(paramString);
        }
    }

    public void onPageStart(String paramString) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onPageStart(paramString);
        }
    }

    public void pay(double paramDouble1, double paramDouble2, int paramInt) {
        for (AnalyticsBase plugin : plugins) {
            plugin.pay(paramDouble1, paramDouble2, paramInt);
        }
    }

    public void pay(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2) {
        for (AnalyticsBase plugin : plugins) {
            plugin.pay(paramDouble1, paramString, paramInt1, paramDouble2, paramInt2);
        }
    }

    public void profileSignIn(String paramString) {
        for (AnalyticsBase plugin : plugins) {
            plugin.profileSignIn(paramString);
        }
    }

    public void profileSignIn(String paramString1, String paramString2) {
        for (AnalyticsBase plugin : plugins) {
            plugin.profileSignIn(paramString1, paramString2);
        }
    }

    public void profileSignOff() {
        for (AnalyticsBase plugin : plugins) {
            plugin.profileSignOff();
        }
    }

    public void realTimeUpload(String paramString, HashMap<String, Object> paramHashMap) {
        try {
            for (AnalyticsBase plugin : plugins) {
                plugin.realTimeUpload(paramString, paramHashMap);
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * For ids with the configured prefix, caps the reported seconds since launch at 40: a count of
     * 25 puts "25" under one key, while 90 puts "40" plus a fixed extra entry; in both cases the
     * last key gets the uncapped count times 1000, so "25000" or "90000".
     */
    public void sdkExtendParameters(String eventId, HashMap<String, String> paramHashMap) {
        int count;
        try {
            if ((!TextUtils.isEmpty(eventId)) && (eventId.startsWith(XorStringDecoder.decodeString(new byte[]{}, 185)))) {
                count = EventCounter.getInstance().getSecondsSinceLaunch();
                if (count > 40) {
                    paramHashMap.put(CipherStringsKt.decodeString(new byte[]{}, 195), 40 + "");
                    paramHashMap.put(XorStringDecoder.decodeString(new byte[]{}, 58),
                            CipherStringsKt.decodeString(new byte[]{}, 117));
                } else {
                    paramHashMap.put(XorStringDecoder.decodeString(new byte[]{}, 106), count + "");
                }
                paramHashMap.put(XorStringDecoder.decodeString(new byte[]{}, 77), count * 1000 + "");
            }
        } catch (Throwable localThrowable) {
            // Any failure, such as a null map, is printed and the event goes on without the
            // remaining extra entries.
            localThrowable.printStackTrace();
        }
    }

    public void setAccountId(String paramString) {
        for (AnalyticsBase plugin : plugins) {
            plugin.setAccountId(paramString);
        }
    }

    public void setFirstLaunchEvent(Context paramContext, List<String> paramList) {
        for (AnalyticsBase plugin : plugins) {
            plugin.setFirstLaunchEvent(paramContext, paramList);
        }
    }

    public void setOpenGLContext(GL10 paramgl10) {
        for (AnalyticsBase plugin : plugins) {
            plugin.setOpenGLContext(paramgl10);
        }
    }

    public void setPlayerLevel(int paramInt) {
        for (AnalyticsBase plugin : plugins) {
            plugin.setPlayerLevel(paramInt);
        }
        logBehaviorEvent(CipherStringsKt.decodeString(new byte[]{}, 72) + paramInt, null);
    }

    public void startLevel(String param) {
        for (AnalyticsBase plugin : plugins) {
            plugin.startLevel(param);
        }
        logBehaviorEvent(XorStringDecoder.decodeString(new byte[]{}, 59) + param, null);
    }

    public void trackCommonParameter(Map<String, Object> paramMap) {
        for (AnalyticsBase plugin : plugins) {
            plugin.trackCommonParameter(paramMap);
        }
    }

    public void trackCustomParameter(String paramString) {
        for (AnalyticsBase plugin : plugins) {
            plugin.trackCustomParameter(paramString);
        }
    }

    public void use(String paramString, int paramInt, double paramDouble) {
        for (AnalyticsBase plugin : plugins) {
            plugin.use(paramString, paramInt, paramDouble);
        }
    }


}
