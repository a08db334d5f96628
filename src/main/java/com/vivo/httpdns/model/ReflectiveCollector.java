/*
 * Forwards event identifiers to an SDK that is reached only through reflection, with every class,
 * method and string argument supplied by decoded byte arrays. `init` must run first to store the
 * Context. Without it, `onEvent` logs and drops each event. The first event after that runs a
 * one-time setup under a lock: `initSdk` builds, registers and initializes a config object, and
 * then one more static call is made. Each event is then wrapped in a reflectively built object and
 * passed to a static dispatch method, whose constructor and Method are cached in fields after the
 * first lookup.
 */
package com.vivo.httpdns.model;

import android.content.Context;
import android.util.Log;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ReflectiveCollector extends BaseCollector {

    /**
     * Set only by `init`. A null value makes every `onEvent` call return early, so events sent
     * before `init` are lost rather than queued.
     */
    private Context context;
    /**
     * Serves as both the "setup done" flag and the lock that guards setup, so concurrent first
     * events run `initSdk` only once.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private Constructor<?> constructor = null;
    private Method method = null;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onEvent(String eventId) {
        // Skipping here also keeps `initSdk` from passing a null Context into the reflected
        // initializer.
        if (context == null) {
            Log.i(XorStringDecoder.decodeString(new byte[] {}, 110), CipherStringsKt.decodeString(new byte[] {}, 98));
            return;
        }
        // Double-checked: the unlocked read keeps later events lock-free, and the second read
        // inside the block stops a thread that waited on the lock from repeating setup.
        if (!initialized.get()) {
            synchronized (initialized) {
                if (!initialized.get()) {
                    initSdk();
                    // Any Throwable from this extra static call, such as a missing class or
                    // method, is caught so that setup still completes and event dispatch goes
                    // ahead.
                    try {
                        Class<?> targetClass = Class.forName(XorStringDecoder.decodeString(new byte[] {}, 229));
                        targetClass.getMethod(XorStringDecoder.decodeString(new byte[] {}, 237), String.class)
                                .invoke(null, XorStringDecoder.decodeString(new byte[] {}, 207));
                    } catch (Throwable e) {
                        if (HttpDnsLogger.selfLogEnabled) {
                            HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[] {}, 225),
                                    XorStringDecoder.decodeString(new byte[] {}, 113) + e);
                        }
                    }
                    // Set whether or not the reflective calls above succeeded. Setup is therefore
                    // tried at most once per instance, and failures are never retried.
                    initialized.set(true);
                }
            }
        }

        // Single-entry payload: the caller's `eventId` under one decoded key, passed as the fourth
        // constructor argument below.
        Map<String, String> map = new HashMap<>();
        map.put(CipherStringsKt.decodeString(new byte[] {}, 21), eventId);
        try {
            // The lookup is done once and reused; only `newInstance` runs on every event.
            if (constructor == null) {
                constructor = Class.forName(CipherStringsKt.decodeString(new byte[] {}, 31))
                        .getConstructor(String.class, String.class, String.class, Map.class);
            }
            // The four arguments match the `(String, String, String, Map)` constructor found
            // above, with the middle two passed as empty strings.
            Object eventObject = constructor.newInstance(XorStringDecoder.decodeString(new byte[] {}, 86), "", "", map);
            if (method == null) {
                Class<?> dispatcherClass = Class.forName(CipherStringsKt.decodeString(new byte[] {}, 84));
                // The event class is loaded separately because `getMethod` matches parameter types
                // exactly, so the signature must name it rather than `Object`.
                Class<?> eventType = Class.forName(XorStringDecoder.decodeString(new byte[] {}, 168));
                method = dispatcherClass.getMethod(CipherStringsKt.decodeString(new byte[] {}, 144), String.class, eventType);
            }
            // A null receiver is used because the dispatch method is looked up and called as a
            // static method.
            method.invoke(null, CipherStringsKt.decodeString(new byte[] {}, 57), eventObject);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[] {}, 15), CipherStringsKt.decodeString(new byte[] {}, 106) + eventId);
            }
        } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[] {}, 141), CipherStringsKt.decodeString(new byte[] {}, 125) + e);
            }
        }
    }

    // Configures the reflected SDK object, registers its result and initializes it with the context.
    private void initSdk() {
        try {
            Class<?> configClass = Class.forName(CipherStringsKt.decodeString(new byte[] {}, 161));
            // `Class.newInstance` needs an accessible no-argument constructor; otherwise it throws
            // `InstantiationException` or `IllegalAccessException`, which are caught at the end.
            Object config = configClass.newInstance();
            Method firstStringSetter = configClass.getMethod(XorStringDecoder.decodeString(new byte[] {}, 124), String.class);
            firstStringSetter.setAccessible(true);
            firstStringSetter.invoke(config, CipherStringsKt.decodeString(new byte[] {}, 254));
            Method secondStringSetter = configClass.getMethod(CipherStringsKt.decodeString(new byte[] {}, 164), String.class);
            secondStringSetter.setAccessible(true);
            secondStringSetter.invoke(config, XorStringDecoder.decodeString(new byte[] {}, 7));
            Method thirdStringSetter = configClass.getMethod(XorStringDecoder.decodeString(new byte[] {}, 25), String.class);
            thirdStringSetter.setAccessible(true);
            thirdStringSetter.invoke(config, XorStringDecoder.decodeString(new byte[] {}, 13));
            Method fourthStringSetter = configClass.getMethod(CipherStringsKt.decodeString(new byte[] {}, 210), String.class);
            fourthStringSetter.setAccessible(true);
            fourthStringSetter.invoke(config, XorStringDecoder.decodeString(new byte[] {}, 144));
            // Both int setters receive 0.
            Method firstIntSetter = configClass.getMethod(XorStringDecoder.decodeString(new byte[] {}, 11), int.class);
            firstIntSetter.setAccessible(true);
            firstIntSetter.invoke(config, 0);
            Method secondIntSetter = configClass.getMethod(CipherStringsKt.decodeString(new byte[] {}, 80), int.class);
            secondIntSetter.setAccessible(true);
            secondIntSetter.invoke(config, 0);
            // This setter is optional: its `NoSuchMethodException` is caught here, so setup
            // continues to the result getter instead of jumping to the outer handler.
            try {
                Method flagSetter = configClass.getMethod(XorStringDecoder.decodeString(new byte[] {}, 69), boolean.class);
                flagSetter.setAccessible(true);
                flagSetter.invoke(config, false);
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[] {}, 253), XorStringDecoder.decodeString(new byte[] {}, 130));
                }
            } catch (NoSuchMethodException e) {
                // Unlike the success logs, this error log and the ones in the outer handlers are
                // written even when `selfLogEnabled` is false.
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[] {}, 232), XorStringDecoder.decodeString(new byte[] {}, 126) + e.getMessage());
            }
            // Takes no arguments; the object it returns is what gets registered with the registry
            // class.
            Method resultGetter = configClass.getMethod(CipherStringsKt.decodeString(new byte[] {}, 12));
            resultGetter.setAccessible(true);
            Object configResult = resultGetter.invoke(config);
            Class<?> registryClass = Class.forName(CipherStringsKt.decodeString(new byte[] {}, 159));
            Class<?> resultType = Class.forName(CipherStringsKt.decodeString(new byte[] {}, 105));
            registryClass.getMethod(CipherStringsKt.decodeString(new byte[] {}, 55), String.class, resultType)
                    .invoke(null, XorStringDecoder.decodeString(new byte[] {}, 178), configResult);
            // Runs only after registration succeeded, since any earlier exception skips straight
            // to the catch blocks. It receives the Context stored by `init`.
            Method contextMethod = registryClass.getMethod(CipherStringsKt.decodeString(new byte[] {}, 183), Context.class, String.class, String.class);
            contextMethod.invoke(null, context, CipherStringsKt.decodeString(new byte[] {}, 193), CipherStringsKt.decodeString(new byte[] {}, 64));
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[] {}, 252), XorStringDecoder.decodeString(new byte[] {}, 216));
            }
        } catch (ClassNotFoundException e) {
            HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[] {}, 23), CipherStringsKt.decodeString(new byte[] {}, 255) + e.getMessage());
        } catch (NoSuchMethodException e) {
            HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[] {}, 117), CipherStringsKt.decodeString(new byte[] {}, 227) + e.getMessage());
        } catch (InvocationTargetException e) {
            HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[] {}, 190), CipherStringsKt.decodeString(new byte[] {}, 237) + e.getMessage());
        } catch (IllegalAccessException e) {
            HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[] {}, 13), XorStringDecoder.decodeString(new byte[] {}, 222) + e.getMessage());
        } catch (InstantiationException e) {
            HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[] {}, 10), CipherStringsKt.decodeString(new byte[] {}, 14) + e.getMessage());
        }
    }
}
