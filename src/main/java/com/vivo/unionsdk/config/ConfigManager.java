/*
 * Keeps server-provided configuration in an IdPreferenceStore and refetches it no more often than
 * a stored interval. Callers register a one-shot ConfigListener through requestConfig. That method
 * uses the loaded names and the last request time to decide whether to fetch. It then either
 * notifies waiting listeners at once or sends a request whose success merges the returned map into
 * the store and records the time. init must run before any other method, because it creates the
 * store, the listener list and the handler.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.account.CookieSyncer;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ConfigManager {

    /**
     * This is the fallback interval in minutes when none is stored. Multiplied by
     * MILLIS_PER_MINUTE, it gives 3,600,000 ms.
     */
    private static long DEFAULT_INTERVAL_MINUTES = 60;
    private static long MILLIS_PER_MINUTE = 60 * 1000;
    private Context context;
    private IdPreferenceStore configStore;
    private List<ConfigListener> listeners;
    private boolean refreshing;
    private Handler handler;


    public static class InstanceHolder {

        /**
         * Created on the first getInstance call, when the holder class is initialised; the JVM
         * makes that initialisation thread-safe.
         */
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.configStore = new IdPreferenceStore(this.context);
        this.listeners = new Vector<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public String getConfig(String key, String defVal) {
        return configStore.getString(key, defVal);
    }

    //请求配置
    public void requestConfig(String key, ConfigListener listener) {
        LOG.i(XorStringDecoder.decodeString(new byte[]{}, 25), XorStringDecoder.decodeString(new byte[]{}, 38) + key);
        if (listener != null) {
            listeners.add(listener);
        }
        String configNames = configStore.getString(XorStringDecoder.decodeString(new byte[]{}, 48), "");
        /**
         * configNames是已经成功加载过的配置项，
         * 如果需要加载的key在configNames中能找到，
         * 说明之前加载过了，且成功的，直接通知成功即可
         */
        boolean needLoad = TextUtils.isEmpty(key) || (!TextUtils.isEmpty(key) && !configNames.contains(key));
        // needLoad is true for an empty key or for one not found in the loaded names. contains is
        // a substring test, so key "ab" counts as loaded when the names hold "xabc".
        if (!needLoad) {
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 27), CipherStringsKt.decodeString(new byte[]{}, 200));
        }
        //判断一下距离上次请求是否超过间隔时间
        long lastTime = ChannelPrefs.getInstance(context).getLastRequestTime();
        try {
            String ruleInterval = configStore.getString(XorStringDecoder.decodeString(new byte[]{}, 109), String.valueOf(DEFAULT_INTERVAL_MINUTES));
            // A stored "30" gives 30 * 60000 = 1,800,000 ms. A non-numeric value makes parseInt
            // throw; the exception is caught, so needLoad keeps the result of the key check.
            long confInterval = Integer.parseInt(ruleInterval) * MILLIS_PER_MINUTE;
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 6), CipherStringsKt.decodeString(new byte[]{}, 114) + confInterval);
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 83), CipherStringsKt.decodeString(new byte[]{}, 79) + lastTime);
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 238), XorStringDecoder.decodeString(new byte[]{}, 107) + System.currentTimeMillis());
            // This check can only switch loading off. When lastTime is 0, zero plus the interval
            // is below the current time, so loading goes ahead.
            if (lastTime + confInterval > System.currentTimeMillis()) {
                //间隔时间内不再请求
                needLoad = false;
            }
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 69), CipherStringsKt.decodeString(new byte[]{}, 221) + e);
        }
        if (!needLoad) {
            dispatchListeners();
            return;
        }
        // If an earlier request time exists, listeners already waiting are notified now with the
        // stored values. The request below posts another dispatch for listeners added before it
        // finishes.
        if (lastTime != 0) {
            dispatchListeners();
        }
        //加载配置信息
        requestRemoteConfig(key);
    }


    //配置监听器
    public interface ConfigListener {
        void onConfigUpdated();
    }

    //通知listener
    private void dispatchListeners() {
        // Posting to the main looper runs listeners on the main thread whatever thread called.
        // Clearing after the loop makes each registration fire at most once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ConfigListener item : listeners) {
                    item.onConfigUpdated();
                }
                listeners.clear();
            }
        });
    }

    //远程加载配置接口
    private void requestRemoteConfig(final String key) {
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 189), XorStringDecoder.decodeString(new byte[]{}, 196));
        params.put(CipherStringsKt.decodeString(new byte[]{}, 182), key);
        params.put(XorStringDecoder.decodeString(new byte[]{}, 38), CipherStringsKt.decodeString(new byte[]{}, 137));
        // The stored identifier is sent only on Android 10 (API 29) and later, read through a
        // fresh IdPreferenceStore with an empty default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            IdPreferenceStore idStore = new IdPreferenceStore(context);
            String oaid = idStore.getString(CipherStringsKt.decodeString(new byte[]{}, 147), "");
            params.put(CipherStringsKt.decodeString(new byte[]{}, 195), oaid);
        }
        String lastAccount = CookieSyncer.getInstance(context).getLastAccount();
        params.put(CipherStringsKt.decodeString(new byte[]{}, 201), lastAccount);
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError error) {
                String msg = CipherStringsKt.decodeString(new byte[]{}, 90) + error.toString();
                LOG.i(XorStringDecoder.decodeString(new byte[]{}, 117), msg);
                // Waiting listeners are still notified on failure. The request time is not
                // updated, so the next requestConfig is not held back by the interval.
                dispatchListeners();
                refreshing = false;
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                Map<String, String> configMap = result.getMap();
                if (configMap != null) {
                    // New values are merged over the stored ones before the dispatch is posted, so
                    // listeners read the updated config.
                    configStore.putAll(configMap);
                }
                dispatchListeners();
                ChannelPrefs.getInstance(context).setLastRequestTime(System.currentTimeMillis());
                refreshing = false;
            }
        };
        DataParser parser = new ConfigParser(context);
        DataRequest.request(ApiUrls.CONFIG_URL, params, listener, parser);
    }
}
