/*
 * Keeps a process-wide map from action strings to listener lists and sends broadcast events to
 * those lists through one receiver registered on the SDK context. Callers add listeners with
 * addListener and then call startReceiving, which registers the receiver only if that action
 * already has listeners. An incoming event is matched by its text against the action keys. In the
 * foreground it goes straight to that action's listeners; in the background it is cached and
 * replayed on the next foreground callback. Removing the last action runs release, which
 * unregisters the receiver, clears the cache and listeners, and resets the singleton.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.AppForeground;
import com.vivo.mobilead.manager.SdkManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.strings.XorStringDecoder;

/**
 * 广播管理类
 */
public class BroadcastManager {

    /**
     * Maps an action string to its listeners. Each list is a CopyOnWriteArrayList, so dispatch
     * loops can iterate over it while listeners are added or removed.
     */
    private Map<String, List<ClickListener>> listeners;
    private ActionReceiver receiver;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built manager. Release
     * sets it back to null, so the next getInstance builds a fresh manager.
     */
    private volatile static BroadcastManager instance = null;

    /**
     * Gates registration. registerReceiver goes on only when this reads something other than 1,
     * then increments it. release goes on only when it is not 0, then decrements it.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Holds the last event per event text received while the app was in the background. It is
     * created on the first such event, and a newer event with the same text replaces the older
     * one.
     */
    private Map<String,BroadcastEvent> cache;

    private BroadcastManager() {
        listeners = new ConcurrentHashMap<>();
    }

    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * 为事件类型添加监听器
     */
    public void addListener(String action,ClickListener listener){
        // Empty actions and null listeners are ignored without any signal to the caller.
        if(TextUtils.isEmpty(action) || listener == null) {
            return;
        }
        if(listeners == null) {
            return;
        }
        // The first listener for an action creates its list and later ones append. Adding the same
        // listener twice stores it twice, so it receives each event twice.
        if(!listeners.containsKey(action)) {
            List<ClickListener> actionListeners = new CopyOnWriteArrayList<>();
            actionListeners.add(listener);
            listeners.put(action,actionListeners);
        } else {
            List<ClickListener> actionListeners = listeners.get(action);
            if(actionListeners != null) {
                actionListeners.add(listener);
            }
        }
    }

    /**
     * 监听器是否已注册
     */
    public boolean hasListener(String action, ClickListener listener) {
        if(TextUtils.isEmpty(action) || listener == null) {
            return false;
        }
        if(listeners == null) {
            return false;
        }
        // Matches by identity, not equals, so a distinct listener object that is equal to a
        // registered one reports false.
        List<ClickListener> actionListeners = listeners.get(action);
        if(actionListeners != null && actionListeners.size() > 0) {
            for(ClickListener registered:actionListeners) {
                if(registered == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除事件类型的全部监听器
     */
    public void removeListeners(String action) {
        if(TextUtils.isEmpty(action) || listeners == null) {
            return;
        }
        // Removing an action that was never added does nothing. Removing the last remaining action
        // triggers release, which also unregisters the receiver and resets the singleton.
        if(listeners.containsKey(action)) {
            listeners.remove(action);
            if(listeners.size() == 0) {
                release();
            }
        }
    }

    /**
     * 打开广播接收器
     */
    public void startReceiving(String action) {
        if(TextUtils.isEmpty(action) || listeners == null) {
            return;
        }
        // Only an action that already has listeners opens the receiver, so addListener must come
        // before startReceiving for that action.
        if(listeners.containsKey(action)) {
            registerReceiver();
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // A count of 1 means registration already ran. Repeat calls return here, before
        // registering again or adding another foreground listener.
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        // The filter takes one decoded action, and ActionReceiver compares the intent action with
        // a decoded string again in onReceive.
        filter.addAction(XorStringDecoder.decodeString(new byte[]{}, 219));
        // The dispatch receiver is built once per manager instance and kept after release, so a
        // later registration on the same instance reuses it.
        if(receiver == null) {
            receiver = new ActionReceiver(new ClickListener() {
                @Override
                public void onEvent(BroadcastEvent event) {
                    // An event without text cannot match any action key, so it is dropped.
                    if(listeners == null || event == null || TextUtils.isEmpty(event.getText())) {
                        return;
                    }
                    // The event text, not the intent action, picks which listener list receives
                    // the event.
                    for(Map.Entry<String,List<ClickListener>> entry:listeners.entrySet()) {
                        if(entry != null && event.getText().equals(entry.getKey())) {
                            //前台时直接分发给该事件的监听列表，后台时先缓存
                            if(!AppForeground.getInstance().isBackground()) {
                                if(entry.getValue() != null && entry.getValue().size() > 0) {
                                    for(ClickListener listener:entry.getValue()) {
                                        if(listener != null) {
                                            listener.onEvent(event);
                                        }
                                    }
                                }
                            } else {//缓存广播事件
                                if(cache == null) {
                                    cache = new ConcurrentHashMap<>();
                                }
                                // Only the latest event per text is kept. For example, events with
                                // codes 1 then 3 for one text leave only the code 3 event, which
                                // onForeground expands back into codes 1, 2 and 3.
                                cache.put(event.getText(),event);
                            }
                        }
                    }
                }
            });
        }
        // Registration needs the SDK context, and without one no receiver is registered here.
        if(SdkManager.getInstance().getContext() != null) {
            SdkManager.getInstance().getContext().registerReceiver(receiver, filter);
        }

        // Each registration that passes the refCount check adds a foreground listener, which
        // replays cached events once the app returns to the foreground.
        AppForeground.getInstance().addListener(new AppForeground.Listener() {
            @Override
            public void onForeground() {
                if(cache == null) {
                    return;
                }
                // A cached event whose action has no listeners stays in the cache for a later
                // foreground.
                for(Map.Entry<String,BroadcastEvent> entry:cache.entrySet()) {
                    if(entry != null && !TextUtils.isEmpty(entry.getKey())) {
                        //判断是否存在该合法事件的监听器
                        if(listeners != null && listeners.get(entry.getKey()) != null) {
                            List<ClickListener> actionListeners = listeners.get(entry.getKey());
                            if(actionListeners != null && actionListeners.size() > 0) {
                                for(ClickListener listener:actionListeners) {//通知所有监听器特定事件
                                    BroadcastEvent cachedEvent = entry.getValue();
                                    String actionString = entry.getKey();
                                    if(listener != null && cachedEvent != null && !TextUtils.isEmpty(actionString)) {
                                        // Replay fills in the lower codes before the cached event.
                                        // Code 2 delivers a code 1 event and then the cached one.
                                        // Code 3 delivers codes 1 and 2 and then the cached one.
                                        // Any other code is delivered to no one but is still
                                        // removed from the cache below.
                                        switch (cachedEvent.getCode()) {
                                            case 1:
                                                listener.onEvent(cachedEvent);
                                                break;
                                            case 2:
                                                listener.onEvent(new BroadcastEvent(1, cachedEvent.getText()));
                                                listener.onEvent(cachedEvent);
                                                break;
                                            case 3:
                                                listener.onEvent(new BroadcastEvent(1, cachedEvent.getText()));
                                                listener.onEvent(new BroadcastEvent(2, cachedEvent.getText()));
                                                listener.onEvent(cachedEvent);
                                                break;
                                        }
                                        if(cache != null) {
                                            cache.remove(actionString);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {
            }
        });
    }

    /**
     * 从各事件的监听列表中删除该监听器
     * 若某事件的监听列表因此为空则移除该事件，全部移除后释放管理类
     */
    public void removeListener(ClickListener listener) {
        // A null listener or an empty map leaves nothing to do.
        if(listener == null || listeners == null || listeners.size() <= 0) {
            return;
        }
        for(Map.Entry<String,List<ClickListener>> entry:listeners.entrySet()) {
            //获取监听器列表并删除
            if(entry != null) {
                List<ClickListener> actionListeners = entry.getValue();
                if(actionListeners != null && actionListeners.size() > 0) {
                    // CopyOnWriteArrayList.remove drops only the first occurrence, so a listener
                    // added twice to one action stays in it once.
                    if(actionListeners.contains(listener)) {
                        actionListeners.remove(listener);
                        // An action whose list becomes empty is dropped, and when no actions
                        // remain the manager releases itself.
                        if(actionListeners.size() == 0) {
                            listeners.remove(entry.getKey());
                            if(listeners.size() == 0) {
                                release();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 注销接收器并清空缓存与监听列表
     */
    private void release() {
        // At zero the method returns without touching the receiver, the cache or the listeners, so
        // a second release does nothing.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        //注销广播接收器
        if(receiver != null && SdkManager.getInstance().getContext() != null){
            SdkManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        if(cache != null) {
            cache.clear();
        }
        // After this, getInstance returns a new manager with an empty map. Code still holding this
        // instance keeps an emptied manager.
        instance = null;
        //清除监听列表
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Forwards only intents whose action equals a decoded string. Each one is wrapped as a
     * BroadcastEvent and passed to the single listener given at construction.
     */
    public static class ActionReceiver extends BroadcastReceiver {

        private ClickListener listener;

        public ActionReceiver(ClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                String action = intent.getAction();
                if(XorStringDecoder.decodeString(new byte[]{}, 204).equals(action)){
                    if(listener != null) {
                        BroadcastEvent event = new BroadcastEvent(intent);
                        listener.onEvent(event);
                    }
                }
            }
        }
    }

}
