/*
 * Loads a list of extension class names from asset JSON, creates and starts each one in two
 * passes, and forwards Android application and activity callbacks to registered listeners.
 * loadExtNames fills extNames, then reInit and init each load every named class, instantiate it,
 * and either call the InitTask method directly or look up a declared method that takes a Context
 * and invoke it by reflection. applicationAttachBaseContext runs loadExtNames before reInit, so
 * init only sees the names that call loaded. Both passes share initedExts, so an InitTask is
 * created once and its flags decide which pass still has to run on it.
 */
package app.startup2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.lib.common.singleton.SingletonBase;
import app.assets.secure.AssetCrypto;
import app.assets.secure.LogHelper;
import app.analytics.SdkManager;
import app.settings.AppSettings;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

/**
 * The instance is shared through SingletonBase, and its collections and flags are unsynchronized.
 */
public final class InitManager extends SingletonBase {

    /**
     * Entries keep insertion order, and every dispatch loop skips null entries.
     */
    private final ArrayList<LifeCycleListener> lifeCycleListeners = new ArrayList<>();
    /**
     * Fully qualified class names. This list is cleared at the start of loadExtNames, so a repeat
     * call replaces the names instead of appending to them.
     */
    private final ArrayList<String> extNames = new ArrayList<>();
    /**
     * These are one-shot guards: once set, later calls to init or reInit do nothing, even if
     * extNames changed since.
     */
    private boolean initDone = false;
    private boolean reInitDone = false;
    private PayResultListener payResultListener = null;
    /**
     * Maps a class name to the InitTask made by either pass. Other classes are never stored, so
     * each pass creates them again.
     */
    private HashMap<String, InitTask> initedExts = new HashMap<>();

    public static InitManager getInstance(){
        return (InitManager) SingletonBase.getInstance(InitManager.class);
    }

    public void loadExtNames(Context context){
        extNames.clear();
        try {
            // Every element is cast to String below, so a non-String element throws and ends the
            // scan.
            List<?> jsonList = AssetCrypto.loadAll(context, AppSettings.getInstance().getText(XorStringDecoder.decode(new byte[]{}, 182)));
            LogHelper.logWithStack(XorStringDecoder.decode(new byte[]{}, 24), CipherStringsKt.decode(new byte[]{}, 244) + jsonList.size());
            // An exception ends the whole loop. For example, malformed JSON at index 2 stops the
            // scan, but names from entries 0 and 1 stay in extNames.
            for(int i = 0; i < jsonList.size(); i++) {
                String json = (String) jsonList.get(i);
                // Null or empty entries are skipped without being parsed.
                if (!TextUtils.isEmpty(json)) {
                    JSONObject obj = new JSONObject(json);
                    if(obj.has(CipherStringsKt.decode(new byte[]{}, 224))) {
                        extNames.add(obj.getString(XorStringDecoder.decode(new byte[]{}, 194)));
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // This also runs after a caught failure and reports however many names were collected.
        LogHelper.logWithStack(CipherStringsKt.decode(new byte[]{}, 49), XorStringDecoder.decode(new byte[]{}, 178) + extNames.size());
    }

    public void activityOnCreate(Activity activity){
        // Activity events reach listeners in the order they were registered.
        for(LifeCycleListener listener:lifeCycleListeners){
            if(listener != null) {
                listener.onActivityCreate(activity);
            }
        }
    }

    public void activityOnPause(Activity activity){
        for(LifeCycleListener listener:lifeCycleListeners){
            if(listener != null) {
                listener.onActivityPause(activity);
            }
        }
    }

    public void activityOnResume(Activity activity){
        for(LifeCycleListener listener:lifeCycleListeners){
            if(listener != null) {
                listener.onActivityResume(activity);
            }
        }
    }

    public void addLifeCycleListener(LifeCycleListener listener){
        // There is no null or duplicate check, so a listener added twice is called twice for each
        // event.
        lifeCycleListeners.add(listener);
    }

    /**
     * Names are loaded and reInit runs before listeners hear the attach event, so a listener added
     * during reInit is already in the list and also receives it.
     */
    public void applicationAttachBaseContext(Application application){
        LogHelper.logWithStack(XorStringDecoder.decode(new byte[]{}, 13), CipherStringsKt.decode(new byte[]{}, 44));
        loadExtNames(application);
        reInit();
        for(LifeCycleListener listener:lifeCycleListeners){
            if(listener != null) {
                listener.onApplicationAttachBaseContext(application);
            }
        }
    }

    public void applicationOnCreate(Application application){
        LogHelper.logWithStack(CipherStringsKt.decode(new byte[]{}, 205), XorStringDecoder.decode(new byte[]{}, 214));
        for(LifeCycleListener listener:lifeCycleListeners){
            if(listener != null) {
                listener.onApplicationCreate(application);
            }
        }
    }

    /**
     * The log line runs on every call, but each name gets initExts only on the first call.
     */
    public void init(){
        LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 52), XorStringDecoder.decode(new byte[]{}, 197) + extNames.toString());
        if(!initDone) {
            initDone  = true;
            for (String extName : extNames) {
                initExts(extName);
            }
        }
    }

    /**
     * If reInit already created a task and set isExecReInit but not isExecInit, the else branch
     * calls init on that same instance instead of creating a new one.
     */
    public void initExts(String extName){
        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 61), CipherStringsKt.decode(new byte[]{}, 239) + extName);
        ClassLoader cl = InitManager.class.getClassLoader();
        try {
            if(!initedExts.containsKey(extName)) {
                Class<?> clazz = cl.loadClass(extName);
                Object obj = clazz.newInstance();
                if (obj == null) {
                    return;
                }
                // If init throws, the catch skips the put, so a later call creates a fresh
                // instance.
                if ((obj instanceof InitTask)) {
                    LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 26), CipherStringsKt.decode(new byte[]{}, 207));
                    InitTask initTask = (InitTask) obj;
                    initTask.isExecInit = true;
                    initTask.init(SdkManager.getSharedInstance().getApplication());
                    initedExts.put(extName, initTask);
                    return;
                }
                // Classes that are no InitTask get their init method called by reflection
                String methodName = CipherStringsKt.decode(new byte[]{}, 42);
                // getDeclaredMethod only finds methods declared on the class itself. A missing
                // method throws NoSuchMethodException, and the catch below absorbs it.
                Method m = clazz.getDeclaredMethod(methodName, Context.class);
                if (m != null) {
                    // This reflective path passes getContext(), while the InitTask path passes
                    // getApplication().
                    m.invoke(obj, SdkManager.getSharedInstance().getContext());
                }
            }else{
                LogHelper.logInfo(CipherStringsKt.decode(new byte[]{}, 140), CipherStringsKt.decode(new byte[]{}, 126) + extName);
                InitTask initTask = initedExts.get(extName);
                if(initTask != null && !initTask.isExecInit){
                    LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 27), XorStringDecoder.decode(new byte[]{}, 215));
                    initTask.init(SdkManager.getSharedInstance().getApplication());
                }
            }
        } catch (Exception e){
            // Failures are printed and swallowed, so one bad name does not stop init from handling
            // the rest.
            e.printStackTrace();
        }
    }

    public void onPayResult(int pid, long uid){
        // With no listener set, the result is dropped.
        if(payResultListener != null){
            payResultListener.onPayResult2(pid, uid);
        }
    }

    /**
     * Works like initExts, but for the reInit pass, and loops inline so each name's failure is
     * handled separately.
     */
    public void reInit(){
        if(!reInitDone) {
            reInitDone = true;
            for (String extName : extNames) {
                ClassLoader cl = InitManager.class.getClassLoader();
                try {
                    if (!initedExts.containsKey(extName)) {
                        Class<?> clazz = cl.loadClass(extName);
                        Object obj = clazz.newInstance();
                        if (obj == null) {
                            continue;
                        }
                        if ((obj instanceof InitTask)) {
                            LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 225), XorStringDecoder.decode(new byte[]{}, 200));
                            InitTask initTask = (InitTask) obj;
                            initTask.isExecReInit = true;
                            initTask.reInit(SdkManager.getSharedInstance().getApplication());
                            initedExts.put(extName, initTask);
                            continue;
                        }
                        // Classes that are no InitTask get their reInit method called by reflection
                        final String methodName = CipherStringsKt.decode(new byte[]{}, 199);
                        Method m = clazz.getDeclaredMethod(methodName, Context.class);
                        if (m != null) {
                            m.invoke(obj, SdkManager.getSharedInstance().getContext());
                        }
                    } else {
                        LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 250), CipherStringsKt.decode(new byte[]{}, 20) + extName);
                        InitTask initTask = initedExts.get(extName);
                        // This branch handles a task created by initExts whose reInit has not run
                        // yet.
                        if (initTask != null && !initTask.isExecReInit) {
                            LogHelper.logInfo(CipherStringsKt.decode(new byte[]{}, 92), XorStringDecoder.decode(new byte[]{}, 155));
                            initTask.reInit(SdkManager.getSharedInstance().getApplication());
                        }
                        continue;
                    }
                } catch (Exception e) {
                    // failures are ignored; go on with the next one
                }
            }
        }
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null clears it.
     */
    public void setOnPayResult(PayResultListener listener){
        payResultListener = listener;
    }

    public interface PayResultListener{
        void onPayResult2(int pid, long uid);
    }

    public interface LifeCycleListener{
        void onActivityCreate(Activity activity);
        void onActivityResume(Activity activity);
        void onActivityPause(Activity activity);
        void onApplicationAttachBaseContext(Application application);
        void onApplicationCreate(Application application);
    }
}
