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
    private final List<AnalyticsBase> plugins = new ArrayList<AnalyticsBase>();
    // 0：未启用； 1：启用
    private int sdkState = -1;
    private boolean initialized = false;

    /**
     * 加载插件类名并实例化插件
     *
     * @param paramContext Context
     */
    private void loadPlugins(Context paramContext) {
        List<String> list = new ArrayList<String>();
        try {
            List<String> str = AssetCrypto.loadAll(paramContext, AppSettings.getInstance().getText(
                    CipherStringsKt.decodeString(new byte[]{}, 239)));
            if (str != null && (str.size() != 0)) {
                for (Iterator<String> iterator = str.iterator(); iterator.hasNext(); ) {
                    String text = iterator.next();
                    Element rootElement = DocumentBuilderFactory.newInstance()
                            .newDocumentBuilder()
                            .parse(new ByteArrayInputStream(text.getBytes()))
                            .getDocumentElement();
                    if (rootElement != null) {
                        Element nameElem = (Element) rootElement.getElementsByTagName(
                                XorStringDecoder.decodeString(new byte[]{}, 81)).item(0);
                        if ((nameElem != null) && (!list.contains(nameElem.getTextContent()))) {
                            list.add(nameElem.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }


        for (String name : list) {
            loadPlugin(name, paramContext);
        }
    }

    private void loadPlugin(String paramString, Context paramContext) {
        if (paramString == null) {
            return;
        }
        ClassLoader localClassLoader = getClass().getClassLoader();
        try {
            Class<?> localClass = localClassLoader.loadClass(paramString);
            if (AnalyticsBase.class.isAssignableFrom(localClass)) {
                AnalyticsBase localc = (AnalyticsBase) localClass.newInstance();
                plugins.add(localc);
            }
        } catch (Exception localException) {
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


    public void activityOnActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
        for (AnalyticsBase aw : plugins) {
            aw.onActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
        }
    }

    public void activityOnCreate(Activity paramActivity) {
        for (AnalyticsBase aw : plugins) {
            aw.onCreate(paramActivity);
        }
    }

    public void activityOnDestroy(Activity paramActivity) {
        for (AnalyticsBase aw : plugins) {
            aw.onDestroy(paramActivity);
        }
    }

    public void activityOnPause(Activity paramActivity) {
        for (AnalyticsBase aw : plugins) {
            aw.onPause(paramActivity);
        }
    }

    public void activityOnResume(Activity paramActivity) {
        for (AnalyticsBase aw : plugins) {
            aw.onResume(paramActivity);
        }
    }

    public void applicationAttachBaseContext(Application paramApplication, Context paramContext) {
        loadPlugins(paramApplication);
        for (AnalyticsBase aw : plugins) {
            aw.applicationAttachBaseContext(paramApplication);
        }
    }

    public void applicationOnCreate(Application paramApplication) {
        for (AnalyticsBase aw : plugins) {
            aw.applicationOnCreate(paramApplication);
        }
    }


    public void bonus(double paramDouble, int paramInt) {
        for (AnalyticsBase aw : plugins) {
            aw.bonus(paramDouble, paramInt);
        }
    }

    public void bonus(String paramString, int paramInt1, double paramDouble, int paramInt2) {
        for (AnalyticsBase aw : plugins) {
            aw.bonus(paramString, paramInt1, paramDouble, paramInt2);
        }
    }

    public void buy(String paramString, int paramInt, double paramDouble) {
        for (AnalyticsBase aw : plugins) {
            aw.buy(paramString, paramInt, paramDouble);
        }
    }

    public void crashUpload(String paramString, HashMap<String, Object> paramHashMap) {
        try {
            for (AnalyticsBase aw : plugins) {
                aw.crashUpload(paramString, paramHashMap);
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    public void event(Context paramContext, String actionEventId) {
        if (!TextUtils.isEmpty(actionEventId) && actionEventId.startsWith(XorStringDecoder.decodeString(new byte[]{}, 146))) {
            event(paramContext, actionEventId, new HashMap<String, String>());
            return;
        }
        for (AnalyticsBase aw : plugins) {
            aw.event(paramContext, actionEventId);
        }
        logBehaviorEvent(actionEventId, null);
    }

    public void event(Context paramContext, String paramString1, String paramString2) {
        if (paramString2 == null) {
            event(paramContext, paramString1);
            return;
        }
        for (AnalyticsBase aw : plugins) {
            aw.event(paramContext, paramString1, paramString2);
        }
        HashMap<String, String> localHashMap = new HashMap<String, String>(1);
        localHashMap.put(paramString1, paramString2);
        logBehaviorEvent(paramString1, localHashMap);
    }

    public void event(Context paramContext, String eventId, HashMap<String, String> paramHashMap) {
        try {
            sdkExtendParameters(eventId, paramHashMap);
            HashMap<String, String> localObject = new HashMap<String, String>(paramHashMap);
            for (AnalyticsBase aw : plugins) {
                aw.event(paramContext, eventId, new HashMap<String, String>(localObject));
            }
            logBehaviorEvent(eventId, new HashMap<String, String>(localObject));
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    public void eventValue(Context paramContext, String paramString, HashMap<String, String> paramHashMap, int paramInt) {
        for (AnalyticsBase aw : plugins) {
            aw.eventValue(paramContext, paramString, paramHashMap, paramInt);
        }
    }

    public void failLevel(String paramString1, String paramString2) {
        for (AnalyticsBase aw : plugins) {
            aw.failLevel(paramString1, paramString2);
        }
        logBehaviorEvent(XorStringDecoder.decodeString(new byte[]{}, 144) + paramString1, null);
    }

    public void finishLevel(String paramString1, String paramString2) {
        for (AnalyticsBase aw : plugins) {
            aw.finishLevel(paramString1, paramString2);
        }
        logBehaviorEvent(XorStringDecoder.decodeString(new byte[]{}, 43) + paramString1, null);
    }

    public void init(Context paramContext) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsBase aw : plugins) {
                aw.init(paramContext);
            }
            if (PrefsStore.getInt(CipherStringsKt.decodeString(new byte[]{}, 15), 0) == 0) {
                PrefsStore.putInt(XorStringDecoder.decodeString(new byte[]{}, 54), 1);
                event(paramContext, CipherStringsKt.decodeString(new byte[]{}, 124));
            }
            event(paramContext, XorStringDecoder.decodeString(new byte[]{}, 166));
        }
    }

    public void limitedEvent(Context paramContext, String paramString, HashMap<String, String> paramHashMap) {
        if (paramHashMap == null) {
            paramHashMap = new HashMap<String, String>();
        }
        String country = Utils.njdBFLxOqPjbfo();
        paramHashMap.put(XorStringDecoder.decodeString(new byte[]{}, 116), country);
        String str1 = "" + Utils.HflbOwkgFEctOCjEoN();
        paramHashMap.put(CipherStringsKt.decodeString(new byte[]{}, 90), str1);

        String str2 = "" + Utils.wEyhnzcjBBMKRpKPrv();
        paramHashMap.put(CipherStringsKt.decodeString(new byte[]{}, 114), str2);

        String str3 = "" + Utils.umihNlwNFAqYiQ();
        paramHashMap.put(CipherStringsKt.decodeString(new byte[]{}, 8), str3);

        for (AnalyticsBase aw : plugins) {
            aw.event(paramContext, paramString, paramHashMap);
        }

    }

    public void onPageEnd(String paramString) {
        for (AnalyticsBase aw : plugins) {
            aw.onPageEnd(paramString);
        }
    }

    public void onPageStart(String paramString) {
        for (AnalyticsBase aw : plugins) {
            aw.onPageStart(paramString);
        }
    }

    public void pay(double paramDouble1, double paramDouble2, int paramInt) {
        for (AnalyticsBase aw : plugins) {
            aw.pay(paramDouble1, paramDouble2, paramInt);
        }
    }

    public void pay(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2) {
        for (AnalyticsBase aw : plugins) {
            aw.pay(paramDouble1, paramString, paramInt1, paramDouble2, paramInt2);
        }
    }

    public void profileSignIn(String paramString) {
        for (AnalyticsBase aw : plugins) {
            aw.profileSignIn(paramString);
        }
    }

    public void profileSignIn(String paramString1, String paramString2) {
        for (AnalyticsBase aw : plugins) {
            aw.profileSignIn(paramString1, paramString2);
        }
    }

    public void profileSignOff() {
        for (AnalyticsBase aw : plugins) {
            aw.profileSignOff();
        }
    }

    public void realTimeUpload(String paramString, HashMap<String, Object> paramHashMap) {
        try {
            for (AnalyticsBase aw : plugins) {
                aw.realTimeUpload(paramString, paramHashMap);
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    public void sdkExtendParameters(String eventId, HashMap<String, String> paramHashMap) {
        int count;
        try {
            if ((!TextUtils.isEmpty(eventId)) && (eventId.startsWith(XorStringDecoder.decodeString(new byte[]{}, 185)))) {
                count = EventCounter.getInstance().getCount();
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
            localThrowable.printStackTrace();
        }
    }

    public void setAccountId(String paramString) {
        for (AnalyticsBase aw : plugins) {
            aw.setAccountId(paramString);
        }
    }

    public void setFirstLaunchEvent(Context paramContext, List<String> paramList) {
        for (AnalyticsBase aw : plugins) {
            aw.setFirstLaunchEvent(paramContext, paramList);
        }
    }

    public void setOpenGLContext(GL10 paramgl10) {
        for (AnalyticsBase aw : plugins) {
            aw.setOpenGLContext(paramgl10);
        }
    }

    public void setPlayerLevel(int paramInt) {
        for (AnalyticsBase aw : plugins) {
            aw.setPlayerLevel(paramInt);
        }
        logBehaviorEvent(CipherStringsKt.decodeString(new byte[]{}, 72) + paramInt, null);
    }

    public void startLevel(String param) {
        for (AnalyticsBase aw : plugins) {
            aw.startLevel(param);
        }
        logBehaviorEvent(XorStringDecoder.decodeString(new byte[]{}, 59) + param, null);
    }

    public void trackCommonParameter(Map<String, Object> paramMap) {
        for (AnalyticsBase aw : plugins) {
            aw.trackCommonParameter(paramMap);
        }
    }

    public void trackCustomParameter(String paramString) {
        for (AnalyticsBase aw : plugins) {
            aw.trackCustomParameter(paramString);
        }
    }

    public void use(String paramString, int paramInt, double paramDouble) {
        for (AnalyticsBase aw : plugins) {
            aw.use(paramString, paramInt, paramDouble);
        }
    }


}
