/*
 * Holds the social login agents that the app can load, and routes login, user info, sharing,
 * invites and activity lifecycle events to the agent whose getType matches a requested type. init
 * reads agent class names from XML that AssetCrypto.loadAll returns, loads each class by
 * reflection, and registers it only when its own init calls back; it then reads a default type
 * from a second XML asset. Most user-facing calls are posted to MainHandler and look the agent up
 * when they run. A separate store keeps wxAppid and hands it to callbacks that registered before
 * it was set.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvirix.SocialAgentBridge;
import com.torletor.api.agent.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.core.bridge.BridgeResult;
import app.core.bridge.ResultCallback;
import app.core.bridge.StringCallback;
import app.assets.secure.AssetCrypto;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;
import app.analytics.SdkManager;
import app.settings.AppSettings;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SocialAgentManager {
    /**
     * Created on the first getInstance call; the task classes and the posted runnables reach the
     * manager through getInstance, not through a stored reference.
     */
    private static SocialAgentManager instance = null;
    /**
     * Agents whose own init has finished, in the order they called back. getAgent scans this list,
     * so the first entry with a matching type wins.
     */
    private List<SocialAgent> agents = new ArrayList();
    /**
     * Set under the lock at the start of init, so later init calls, such as the one in each
     * activityOnCreate, return without reloading.
     */
    private boolean inited = false;
    /**
     * Callbacks waiting for wxAppid. The list is created on the first registerWxConfigCallback
     * call and drained by dispatchWxConfig.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;
    /**
     * Type returned through getDefaultAgent. It is 0 until init runs, then 1 unless the
     * default-type XML names one of the other three recognised values.
     */
    private int defaultAgentType = 0;
    /**
     * volatile, so a value stored by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;
    // agent class names read from the config XML
    private static final List<String> agentClassNames = new ArrayList<String>() {
    };

    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }
        return instance;
    }

    /**
     * The whole body runs under the instance lock, so a second caller waits until the first has
     * loaded the names, started every agent's init and chosen the default type. Agents may still
     * be missing from agents after this returns, because each one is added only when it calls
     * back.
     */
    public void init() {
        synchronized (this) {
            if (!this.inited) {
                this.inited = true;
                loadConfig(SdkManager.getSharedInstance().getContext());
                for (String className : agentClassNames) {
                    loadAgent(className);
                }
                // Preset to 1. A missing asset, a parse error, a missing tag or text that matches
                // none of the four strings all leave the default at 1.
                this.defaultAgentType = 1;
                try {
                    // The default type comes from an XML asset opened directly from the assets
                    // folder, not from the AssetCrypto documents that loadConfig reads.
                    InputStream open = SdkManager.getSharedInstance().getContext().getAssets().open(XorStringDecoder.decode(new byte[]{}, 57));
                    Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(open).getDocumentElement();
                    if (documentElement != null) {
                        // Only the first element with this tag is read. Its text is compared to
                        // four strings, ignoring case, and the first match sets the type to 1, 2,
                        // 3 or 4.
                        Element element = (Element) documentElement.getElementsByTagName(CipherStringsKt.decode(new byte[]{}, 128)).item(0);
                        if (element != null) {
                            String textContent = element.getTextContent();
                            if (textContent.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 147))) {
                                this.defaultAgentType = 1;
                            } else if (textContent.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 120))) {
                                this.defaultAgentType = 2;
                            } else if (textContent.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 191))) {
                                this.defaultAgentType = 3;
                            } else if (textContent.equalsIgnoreCase(CipherStringsKt.decode(new byte[]{}, 105))) {
                                this.defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                    // keep the default agent type
                }
            }
        }
    }

    /**
     * Rebuilds the static agentClassNames list from the XML documents that AssetCrypto.loadAll
     * returns for a path taken from AppSettings. Each document adds the text of its first element
     * with one tag name, so three documents give at most three class names.
     */
    private void loadConfig(Context context) {
        LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 132), CipherStringsKt.decode(new byte[]{}, 251));
        // With no context the method returns before the clear below, so the list keeps whatever it
        // held before.
        if (context == null) {
            return;
        }
        // Cleared first, so a repeated load does not add duplicate names. If loading then fails or
        // finds nothing, the list stays empty and init loads no agents.
        agentClassNames.clear();
        try {
            try {
                String string = AppSettings.getInstance().getText(XorStringDecoder.decode(new byte[]{}, 180));
                LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 21), CipherStringsKt.decode(new byte[]{}, 112) + string);
                List<String> loadAll = AssetCrypto.loadAll(context, string);
                LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 24), CipherStringsKt.decode(new byte[]{}, 253) + loadAll);
                if (loadAll == null || loadAll.size() == 0) {
                    LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 98), XorStringDecoder.decode(new byte[]{}, 181));
                    return;
                }
                for (String str : loadAll) {
                    // Each string is turned into bytes with the platform default charset and
                    // parsed as a separate document. A document without the tag adds no name.
                    Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes())).getDocumentElement();
                    if (documentElement != null) {
                        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 115), CipherStringsKt.decode(new byte[]{}, 78));
                        Element element = (Element) documentElement.getElementsByTagName(XorStringDecoder.decode(new byte[]{}, 25)).item(0);
                        if (element != null) {
                            agentClassNames.add(element.getTextContent());
                            LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 157), CipherStringsKt.decode(new byte[]{}, 74) + element.getTextContent());
                        }
                    }
                }
            } catch (IOException e) {
                // An IO or parser error stops the loop at the failing document. Names added from
                // earlier documents are kept, and init goes on to load them.
                e.printStackTrace();
            } catch (ParserConfigurationException e2) {
                e2.printStackTrace();
            } catch (SAXException e3) {
                e3.printStackTrace();
            }
        } catch (Throwable th) {
            // Any other throwable is logged and rethrown out of init. init has already set inited,
            // so a later init call will not retry the load.
            LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 181), XorStringDecoder.decode(new byte[]{}, 157));
            throw th;
        }
        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 189), XorStringDecoder.decode(new byte[]{}, 137));
    }

    /**
     * Loads the named class through this class's own class loader. If the class implements
     * SocialAgent, it is created with its no-argument constructor and its init is started with the
     * app context.
     */
    private void loadAgent(final String className) {
        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 173), XorStringDecoder.decode(new byte[]{}, 87) + className);
        if (className == null) {
            return;
        }
        Class<SocialAgent> cls = SocialAgent.class;
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class loadClass = classLoader.loadClass(className);
            // A class that does not implement SocialAgent is ignored. A class that cannot be found
            // or created is skipped by the catch below.
            if (cls.isAssignableFrom(loadClass)) {
                final SocialAgent agent = (SocialAgent) loadClass.newInstance();
                LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 5), XorStringDecoder.decode(new byte[]{}, 24));
                // the agent is registered once its own initialisation has finished
                agent.init(SdkManager.getSharedInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 228), CipherStringsKt.decode(new byte[]{}, 25) + className);
                        // The agent becomes visible to getAgent only here, when it runs the
                        // completion runnable. Until then every lookup for its type returns null.
                        SocialAgentManager.this.agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
            // classes that cannot be loaded or created are skipped
        }
    }

    /**
     * Calls init first so that agents are being loaded before the first lifecycle event is
     * forwarded. An agent whose init completes after this loop misses this onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (SocialAgent agent : this.agents) {
            agent.onCreate(activity);
        }
    }

    /**
     * This method and the lifecycle methods below forward to each registered agent in registration
     * order. They do not call init, so before activityOnCreate they reach no agents.
     */
    public void activityonStart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle bundle) {
        for (SocialAgent agent : this.agents) {
            agent.onSaveInstanceState(activity, bundle);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStop(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : this.agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (SocialAgent agent : this.agents) {
            agent.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration configuration) {
        for (SocialAgent agent : this.agents) {
            agent.onConfigurationChanged(activity, configuration);
        }
    }

    /**
     * Posts a LoginTask. The result is sent to SocialAgentBridge through LoginCallback, so the
     * caller gets no callback. A missing agent produces no report.
     */
    public void login(final int agentType) {
        MainHandler.post(new LoginTask(this, agentType));
    }

    /**
     * Unlike login(int), a missing agent is reported by calling the callback with null, so the
     * callback must accept a null result.
     */
    public void login(final int agentType, final ResultCallback resultCallback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }

    /**
     * Typed login through LoginWithTypeTask. When no agent has the type, nothing is called back.
     */
    public void login(final int agentType, final int type) {
        MainHandler.post(new LoginWithTypeTask(this, agentType, type));
    }

    /**
     * The task uses the one-argument agent call when type is 0 and the typed call for any other
     * value. Each path reports to SocialAgentBridge through its own callback class.
     */
    public void updateUserInfo(int agentType, int type) {
        MainHandler.post(new UpdateUserInfoTask(this, agentType, type));
    }

    /**
     * When no agent has the type, the callback runs on the main thread with null.
     */
    public void updateUserInfo(final int agentType, final ResultCallback resultCallback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }

    /**
     * A logout for a type with no registered agent is silently ignored.
     */
    public void logout(final int agentType) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Runs on the calling thread, not through MainHandler. It returns null when the agent is
     * missing or reports no info; otherwise it returns a new map filled by writeTo.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            BridgeResult userInfo = agent.getUserInfo();
            if (userInfo != null) {
                HashMap<String, String> result = new HashMap<>();
                userInfo.writeTo(result);
                return result;
            }
        }
        return null;
    }

    /**
     * Same pattern as getUserInfo, applied to the agent's stored login result.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            BridgeResult loginResult = agent.getLoginResult();
            if (loginResult != null) {
                HashMap<String, String> result = new HashMap<>();
                loginResult.writeTo(result);
                return result;
            }
        }
        return null;
    }

    /**
     * Returns false both when the agent is absent and when it reports that it is not initialised,
     * so callers cannot tell these two cases apart.
     */
    public boolean isInited(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    public boolean isLogined(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * Returns null before init, and whenever no registered agent reports the default type.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(this.defaultAgentType);
    }

    /**
     * A linear scan over the registered agents. With duplicate types the agent registered earlier
     * is returned; a type that was never registered gives null.
     */
    public SocialAgent getAgent(int agentType) {
        for (SocialAgent agent : this.agents) {
            if (agent.getType() == agentType) {
                return agent;
            }
        }
        return null;
    }

    public boolean isSupportSocialAgent(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    /**
     * Runs on the main thread. The map must hold a non-null value under one key, and the agent
     * type is parsed with Integer.parseInt from a map value. A value such as "2" selects type 2; a
     * non-numeric value throws NumberFormatException inside the posted runnable. The share result
     * body is only logged, so the caller gets no outcome.
     */
    public void share(final HashMap<String, String> hashMap) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hashMap != null && hashMap.get(CipherStringsKt.decode(new byte[]{}, 206)) != null) {
                    SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(hashMap.get(XorStringDecoder.decode(new byte[]{}, 114))));
                    if (agent != null) {
                        agent.share(hashMap, new ResultCallback() {
                            @Override
                            public void onResult(BridgeResult bridgeResult) {
                                if (bridgeResult != null) {
                                    LogHelper.logDebug(SocialAgentManager.class.getSimpleName(), XorStringDecoder.decode(new byte[]{}, 126) + bridgeResult.getBody());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same lookup as the other share method, but the caller's callback receives the agent's
     * result. If the map, its entry or the agent is missing, the callback is never called.
     */
    public void share(final HashMap<String, String> hashMap, final ResultCallback resultCallback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hashMap != null && hashMap.get(XorStringDecoder.decode(new byte[]{}, 28)) != null) {
                    SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(hashMap.get(XorStringDecoder.decode(new byte[]{}, 0))));
                    if (agent != null) {
                        agent.share(hashMap, resultCallback);
                    }
                }
            }
        });
    }

    /**
     * The invite is sent with an empty callback, so its result is discarded.
     */
    public void invite(final HashMap<String, String> hashMap) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hashMap != null && hashMap.get(CipherStringsKt.decode(new byte[]{}, 217)) != null) {
                    SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(hashMap.get(XorStringDecoder.decode(new byte[]{}, 127))));
                    if (agent != null) {
                        agent.invite(hashMap, new ResultCallback() {
                            @Override
                            public void onResult(BridgeResult bridgeResult) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously and returns Boolean.FALSE when the map, its entry or the agent is
     * missing. Otherwise it returns whatever the agent's inviteEnable reports.
     */
    public Boolean inviteEnable(HashMap<String, String> hashMap) {
        if (hashMap != null && hashMap.get(CipherStringsKt.decode(new byte[]{}, 223)) != null) {
            SocialAgent agent = getInstance().getAgent(Integer.parseInt(hashMap.get(CipherStringsKt.decode(new byte[]{}, 55))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * The map is passed to the agent unchanged. An unknown type does nothing.
     */
    public void setUserInfo(int agentType, HashMap<String, String> hashMap) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(hashMap);
        }
    }

    /**
     * The value is stored before dispatch, so callbacks registered after this call are answered at
     * once in registerWxConfigCallback. A null value is still delivered to callbacks that are
     * already waiting.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        dispatchWxConfig();
    }

    /**
     * The list is created even when the callback is null. If wxAppid is already non-empty, the
     * callback runs at once on the caller's thread and is not stored. For example, after
     * setWxAppid("abc"), registering gives onResult("abc") immediately; before that call the
     * callback waits in the list.
     */
    public void registerWxConfigCallback(StringCallback stringCallback) {
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (stringCallback == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.wxAppid)) {
            stringCallback.onResult(this.wxAppid);
            return;
        }
        this.wxConfigCallbacks.add(stringCallback);
    }

    /**
     * Each waiting callback receives the current wxAppid once and is then removed.
     * CopyOnWriteArrayList iterates over a snapshot, so removing entries during the loop does not
     * disturb the iteration. With no waiting callbacks the method only logs with a stack trace.
     */
    private void dispatchWxConfig() {
        synchronized (SocialAgentManager.class) {
            CopyOnWriteArrayList<StringCallback> callbacks = this.wxConfigCallbacks;
            if (callbacks != null && callbacks.size() != 0) {
                for (StringCallback stringCallback : this.wxConfigCallbacks) {
                    stringCallback.onResult(this.wxAppid);
                    this.wxConfigCallbacks.remove(stringCallback);
                }
                return;
            }
            LogHelper.logWithStack(XorStringDecoder.decode(new byte[]{}, 226), CipherStringsKt.decode(new byte[]{}, 132));
        }
    }

    /**
     * Dialog variant of share. The caller's callback gets the agent's result and is never called
     * when the lookup fails.
     */
    public void shareWithDialog(final HashMap<String, String> hashMap, final ResultCallback resultCallback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hashMap != null && hashMap.get(XorStringDecoder.decode(new byte[]{}, 121)) != null) {
                    SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(hashMap.get(XorStringDecoder.decode(new byte[]{}, 225))));
                    if (agent != null) {
                        agent.shareWithDialog(hashMap, resultCallback);
                    }
                }
            }
        });
    }

    /**
     * Dialog share without a caller callback. As in share(HashMap), the result body is only
     * logged.
     */
    public void shareWithDialog(final HashMap<String, String> hashMap) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hashMap != null && hashMap.get(CipherStringsKt.decode(new byte[]{}, 222)) != null) {
                    SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(hashMap.get(XorStringDecoder.decode(new byte[]{}, 32))));
                    if (agent != null) {
                        agent.shareWithDialog(hashMap, new ResultCallback() {
                            @Override
                            public void onResult(BridgeResult bridgeResult) {
                                if (bridgeResult != null) {
                                    LogHelper.logDebug(SocialAgentManager.class.getSimpleName(), XorStringDecoder.decode(new byte[]{}, 146) + bridgeResult.getBody());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Posted to the main thread. It does nothing when no agent has the type.
     */
    public void openApplication(final int agentType) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Runs on the calling thread and passes programId and path to the agent unchanged.
     */
    public void launchMiniProgram(int agentType, String programId, String path) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.launchMiniProgram(programId, path);
        }
    }

    /**
     * Only agentType 3 is handled; any other value does nothing. getPackageInfo throws when the
     * named package is not installed, which skips the first intent. Any exception, whether from
     * that check or from starting the first intent, leads to an intent built from str2 instead of
     * str.
     */
    public void launchPage(int agentType, String str, String str2) {
        if (agentType == 3) {
            try {
                SdkManager.getSharedInstance().getContext().getPackageManager().getPackageInfo(XorStringDecoder.decode(new byte[]{}, 140), 0);
                Context context = SdkManager.getSharedInstance().getContext();
                context.startActivity(new Intent(XorStringDecoder.decode(new byte[]{}, 82), Uri.parse(CipherStringsKt.decode(new byte[]{}, 185) + str)));
            } catch (Exception e) {
                // package missing or launch failed: open the fallback link instead
                SdkManager.getSharedInstance().getContext().startActivity(new Intent(CipherStringsKt.decode(new byte[]{}, 73), Uri.parse(CipherStringsKt.decode(new byte[]{}, 51) + str2)));
            }
        }
    }

    /**
     * Always targets agent type 1, whatever the default type is. The callback gets null when that
     * agent is not registered.
     */
    public void openWxCustomer(final String appId, final String url, final ResultCallback resultCallback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(appId, url, resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }

    /**
     * Runs synchronously. When the agent returns a null result, the bridge still receives an empty
     * map. When the agent is missing, the bridge receives nothing.
     */
    public void askPeopleForSomething(int type, String[] people, String title, String message, int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.askPeopleForSomething(type, people, title, message, new ResultCallback() {
                @Override
                public void onResult(BridgeResult bridgeResult) {
                    HashMap<String, String> result = new HashMap<>();
                    if (bridgeResult != null) {
                        bridgeResult.writeTo(result);
                    }
                    SocialAgentBridge.HNXiGA(result);
                }
            });
        }
    }
}
