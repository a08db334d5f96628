/*
 * Fetches identifier values from a content provider through ProviderHelper, caches them in static
 * fields and tallies how often each lookup produced a value. Callers get the singleton through
 * getInstanceIfEnabled, which first runs a reflective flag check, then call obtainDeviceId,
 * obtainOaid or obtainSessionToken. Each of these posts a message to one worker HandlerThread and
 * blocks on the shared lock for up to two seconds while the worker queries ProviderHelper, stores
 * the result and calls notify. ChangeObserver instances re-post queries when the provider reports
 * a change, and a scheduled task uploads the tallies every ten minutes and then clears them.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ReportManager {
    /**
     * Success/failure tallies, indexed by type: zero, one and two are bumped on caller reads of
     * the device ID, OAID and ad ID, while eight, nine and ten are bumped by the worker after each
     * query. incrementCounter bumps them and the upload task clears them.
     */
    private static int eightFailureCount = 0;

    /**
     * Exposes the monitor that sendAndWait waits on and that the worker notifies after each query.
     */
    public static Object getLock() {
        return lock;
    }

    private static int eightSuccessCount = 0;
    /**
     * Values stored by the worker, null until a query sets them. The OAID and ad ID are only
     * overwritten with non-null replies, whereas the device ID and session token take any reply,
     * including null.
     */
    private static String oaidCache = null;
    private static String adIdCache = null;
    private static String sessionToken = null;
    /**
     * Holds at most one observer per type (device ID here, OAID in idObserver, ad ID in
     * packageObserver); a non-null field means registerObserver already registered it.
     */
    private static ChangeObserver globalObserver = null;
    /**
     * Worker thread and handler built in initWorker; every provider query runs on this thread, one
     * at a time in message order.
     */
    private static HandlerThread workerThread = null;
    private static Handler workerHandler = null;
    private static Context appContext = null;
    private static int nineSuccessCount = 0;
    private static int tenFailureCount = 0;
    private static ChangeObserver idObserver = null;
    private static int twoFailureCount = 0;
    private static int nineFailureCount = 0;
    private static int oneFailureCount = 0;
    /**
     * Singleton created under the class lock in getInstance; volatile so the double-checked null
     * test sees a fully built object.
     */
    private static volatile ReportManager instance = null;
    private static volatile ProviderHelper uploader;
    private static int oneSuccessCount = 0;
    private static int twoSuccessCount = 0;
    private static int zeroSuccessCount = 0;
    private static int zeroFailureCount = 0;
    private static String deviceIdCache = null;
    private static int tenSuccessCount = 0;
    private static ChangeObserver packageObserver = null;
    /**
     * Monitor for the request/reply handshake. notify wakes only one waiter, so with several
     * callers waiting, a reply may wake a caller other than the one whose request was handled;
     * that caller simply reads whatever the shared caches hold.
     */
    private static Object lock = new Object();
    /**
     * Type codes passed to ProviderHelper and carried in worker messages; codes 0–2 and 8–10 also
     * select which counter pair incrementCounter bumps.
     */
    private final static int TYPE_DEVICE_ID = 0;
    private final static int TYPE_OAID = 1;
    private final static int TYPE_AD_ID = 2;
    private final static int THREE_TYPE = 3;
    private final static int TYPE_SESSION_TOKEN = 4;
    private final static int FIVE_TYPE = 5;
    private final static int SIX_TYPE = 6;
    private final static int SEVEN_TYPE = 7;
    private final static int EIGHT_TYPE = 8;
    private final static int NINE_TYPE = 9;
    private final static int TEN_TYPE = 10;
    /**
     * Cached result of detectEnabled. Only a true result sticks, so isEnabled repeats the
     * detection on every call while this is false.
     */
    private static boolean enabled = false;

    /**
     * Requires appContext to be set, which getInstance does before construction. The worker is
     * started before anything can call postMessage, which needs workerHandler.
     */
    private ReportManager() {
        initWorker();
        uploader = new ProviderHelper(appContext);
        readVersionCode(appContext);
    }

    public static int getZeroSuccessCount() {
        return zeroSuccessCount;
    }

    public static int getZeroFailureCount() {
        return zeroFailureCount;
    }

    public static int getTenFailureCount() {
        return tenFailureCount;
    }

    public static int getEightFailureCount() {
        return eightFailureCount;
    }

    public static ProviderHelper getUploader() {
        return uploader;
    }

    public static String getDeviceIdCache() {
        return deviceIdCache;
    }

    public static String getOaidCache() {
        return oaidCache;
    }

    public static String getAdIdCache() {
        return adIdCache;
    }

    public static int getEightSuccessCount() {
        return eightSuccessCount;
    }

    public static int getNineFailureCount() {
        return nineFailureCount;
    }

    public static int getOneSuccessCount() {
        return oneSuccessCount;
    }

    public static int getOneFailureCount() {
        return oneFailureCount;
    }

    public static int getNineSuccessCount() {
        return nineSuccessCount;
    }

    public static int getTwoSuccessCount() {
        return twoSuccessCount;
    }

    public static int getTwoFailureCount() {
        return twoFailureCount;
    }

    public static int getTenSuccessCount() {
        return tenSuccessCount;
    }

    /**
     * Reads a flag through callReflective with a first key; if the result doesn't match the
     * expected string, it tries a second key and expected value. enabled becomes true if either
     * lookup matches.
     */
    private static void detectEnabled() {
        boolean result = true;
        String flag = callReflective(XorStringDecoder.decodeString(new byte[]{}, 235), CipherStringsKt.decodeString(new byte[]{}, 81));
        if (!CipherStringsKt.decodeString(new byte[]{}, 48).equals(flag)) {
            flag = callReflective(CipherStringsKt.decodeString(new byte[]{}, 73), XorStringDecoder.decodeString(new byte[]{}, 35));
            if (!XorStringDecoder.decodeString(new byte[]{}, 27).equals(flag)) {
                result = false;
            }
        }
        enabled = result;
    }

    /**
     * The Handler is built after start() because getLooper blocks until the thread has prepared
     * its looper; building it earlier would have no looper to bind to.
     */
    private static void initWorker() {
        workerThread = new HandlerThread(XorStringDecoder.decodeString(new byte[]{}, 59));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Only what == 11, as set by postMessage, is processed; any other message is just
                // logged and no waiting caller is notified.
                if (message.what == 11) {
                    int type = message.getData().getInt(XorStringDecoder.decodeString(new byte[]{}, 33));
                    String pkgName = message.getData().getString(CipherStringsKt.decodeString(new byte[]{}, 246));
                    try {
                        // The second argument is null for types whose value postMessage doesn't
                        // attach to the bundle.
                        String value = getUploader().queryStringByType(type, pkgName);
                        switch (type) {
                            // The device ID is cached even when null, then counted under
                            // EIGHT_TYPE from the cache just written, so a null reply counts as a
                            // failure.
                            case TYPE_DEVICE_ID:
                                setDeviceIdCache(value);
                                recordCounter(EIGHT_TYPE, getDeviceIdCache());
                                break;
                            case TYPE_OAID:
                                // A null reply keeps the previous OAID, so the type-nine tally
                                // records whether any OAID is cached rather than whether this
                                // query answered. For example, a cached value followed by a null
                                // reply still counts as a success.
                                if (value != null) {
                                    setOaidCache(value);
                                } else {
                                    DebugLog.logError(XorStringDecoder.decodeString(new byte[]{}, 189), XorStringDecoder.decodeString(new byte[]{}, 151));
                                }
                                recordCounter(NINE_TYPE, getOaidCache());
                                break;
                            case TYPE_AD_ID:
                                if (value != null) {
                                    setAdIdCache(value);
                                } else {
                                    DebugLog.logError(XorStringDecoder.decodeString(new byte[]{}, 213), CipherStringsKt.decodeString(new byte[]{}, 25));
                                }
                                recordCounter(TEN_TYPE, getAdIdCache());
                                break;
                            // Types three and five only pass through the echo methods; their
                            // values aren't stored anywhere.
                            case THREE_TYPE:
                                if (value != null) {
                                    echoTypeThree(value);
                                } else {
                                    DebugLog.logError(XorStringDecoder.decodeString(new byte[]{}, 31), XorStringDecoder.decodeString(new byte[]{}, 38));
                                }
                                break;
                            // The session token is overwritten even with null and is not counted.
                            case TYPE_SESSION_TOKEN:
                                setSessionToken(value);
                                break;
                            case FIVE_TYPE:
                                if (value != null) {
                                    echoTypeFive(value);
                                    break;
                                } else {
                                    DebugLog.logError(XorStringDecoder.decodeString(new byte[]{}, 165), CipherStringsKt.decodeString(new byte[]{}, 29));
                                    break;
                                }
                        }
                    } catch (Exception ex) {
                        String errorMessage = CipherStringsKt.decodeString(new byte[]{}, 219) + ex.toString();
                        DebugLog.logError(XorStringDecoder.decodeString(new byte[]{}, 68), errorMessage);
                    }
                    // notify requires holding the monitor. It wakes one thread in sendAndWait,
                    // which then reads the cache set above.
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                    return;
                }
                DebugLog.logError(XorStringDecoder.decodeString(new byte[]{}, 117), XorStringDecoder.decodeString(new byte[]{}, 125));
            }
        };
    }

    /**
     * Detection repeats only while disabled; once it returns true, the flag stays true for the
     * life of the process.
     */
    public static boolean isEnabled() {
        if (!enabled) {
            detectEnabled();
        }
        return enabled;
    }

    /**
     * Starts a single-thread scheduler that runs every ten minutes after an initial ten-minute
     * delay. Each run uploads the tallies in one ContentValues row under SEVEN_TYPE and then zeros
     * all twelve counters.
     */
    private void scheduleUpload() {
        Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Sum of all twelve tallies. For example, one cached device-ID read sets
                // zeroSuccessCount to 1, the sum becomes 1 and an upload is sent; when every
                // counter is zero the run does nothing.
                if (getZeroSuccessCount() + getZeroFailureCount() + getEightSuccessCount() + getEightFailureCount() + (getOneSuccessCount() + getOneFailureCount() + getNineSuccessCount() + getNineFailureCount()) + (getTwoSuccessCount() + getTwoFailureCount() + getTenSuccessCount() + getTenFailureCount()) > 0) {
                    ContentValues[] records = new ContentValues[1];
                    ContentValues cv = new ContentValues();
                    // Each column summarises one identifier as caller success, caller failure,
                    // worker success and worker failure: device ID uses zero and eight, OAID uses
                    // one and nine, ad ID uses two and ten.
                    String deviceIdVal = summarizeCounters(ReportManager.this, getZeroSuccessCount(), getZeroFailureCount(), getEightSuccessCount(), getEightFailureCount());
                    cv.put(CipherStringsKt.decodeString(new byte[]{}, 131), deviceIdVal);
                    String oaidVal = summarizeCounters(ReportManager.this, getOneSuccessCount(), getOneFailureCount(), getNineSuccessCount(), getNineFailureCount());
                    cv.put(XorStringDecoder.decodeString(new byte[]{}, 70), oaidVal);
                    String adidVal = summarizeCounters(ReportManager.this, getTwoSuccessCount(), getTwoFailureCount(), getTenSuccessCount(), getTenFailureCount());
                    cv.put(CipherStringsKt.decodeString(new byte[]{}, 93), adidVal);
                    records[0] = cv;
                    getUploader().bulkInsertByType(SEVEN_TYPE, CipherStringsKt.decodeString(new byte[]{}, 96), records);
                    // Each setter returns the value it stored, so nesting them assigns 0 to six
                    // counters in one expression; the next line clears the other six.
                    setZeroSuccessCount(setZeroFailureCount(setOneSuccessCount(setOneFailureCount(setTwoSuccessCount(setTwoFailureCount(0))))));
                    setEightSuccessCount(setEightFailureCount(setNineSuccessCount(setNineFailureCount(setTenSuccessCount(setTenFailureCount(0))))));
                }
            }
        }, 10L, 10L, TimeUnit.MINUTES);
    }

    /**
     * Returns a cached ID at once. Otherwise it asks the worker and waits up to two seconds, then
     * returns whatever the cache holds, which may still be null. Both paths count the read in the
     * zero pair.
     */
    public String obtainDeviceId() {
        if (deviceIdCache != null) {
            incrementCounter(TYPE_DEVICE_ID, deviceIdCache);
            return deviceIdCache;
        }
        sendAndWait(TYPE_DEVICE_ID, null);
        // The first uncached read registers an observer, so later provider changes refresh the
        // cache without a caller waiting.
        if (globalObserver == null) {
            registerObserver(appContext, TYPE_DEVICE_ID, null);
        }
        incrementCounter(TYPE_DEVICE_ID, deviceIdCache);
        return deviceIdCache;
    }

    /**
     * Always queries and waits, with no cache check and no counters. It returns whatever
     * sessionToken holds when the wait ends, which can be an earlier value if the worker hasn't
     * replied yet.
     */
    public String obtainSessionToken() {
        sendAndWait(TYPE_SESSION_TOKEN, null);
        return sessionToken;
    }

    /**
     * Same pattern as obtainDeviceId, but it passes a key string, which postMessage attaches for
     * TYPE_OAID, and counts the read in the one pair.
     */
    public String obtainOaid() {
        if (oaidCache != null) {
            incrementCounter(TYPE_OAID, oaidCache);
            return oaidCache;
        }
        sendAndWait(TYPE_OAID, CipherStringsKt.decodeString(new byte[]{}, 241));
        if (idObserver == null) {
            registerObserver(appContext, TYPE_OAID, CipherStringsKt.decodeString(new byte[]{}, 103));
        }
        incrementCounter(TYPE_OAID, oaidCache);
        return oaidCache;
    }

    /**
     * Like every counter and cache setter here, it returns the stored value so calls can be
     * nested, as the upload task does.
     */
    public static int setZeroSuccessCount(int count) {
        zeroSuccessCount = count;
        return zeroSuccessCount;
    }

    public static int setTenFailureCount(int count) {
        tenFailureCount = count;
        return tenFailureCount;
    }

    public static int setZeroFailureCount(int count) {
        zeroFailureCount = count;
        return zeroFailureCount;
    }

    public static int setEightFailureCount(int count) {
        eightFailureCount = count;
        return eightFailureCount;
    }

    public static String setSessionToken(String token) {
        sessionToken = token;
        return sessionToken;
    }

    public static int setNineFailureCount(int count) {
        nineFailureCount = count;
        return nineFailureCount;
    }

    public static int setOneSuccessCount(int count) {
        oneSuccessCount = count;
        return oneSuccessCount;
    }

    public static int setOneFailureCount(int count) {
        oneFailureCount = count;
        return oneFailureCount;
    }

    public static int setNineSuccessCount(int count) {
        nineSuccessCount = count;
        return nineSuccessCount;
    }

    public static int setTwoSuccessCount(int count) {
        twoSuccessCount = count;
        return twoSuccessCount;
    }

    public static int setTwoFailureCount(int count) {
        twoFailureCount = count;
        return twoFailureCount;
    }

    public static int setTenSuccessCount(int count) {
        tenSuccessCount = count;
        return tenSuccessCount;
    }

    /**
     * Static bridge to the private formatCounters, so the anonymous Runnable can call it with the
     * outer instance.
     */
    public static String summarizeCounters(ReportManager reportManager, int successCount, int failureCount, int innerSuccess, int innerFailure) {
        return reportManager.formatCounters(successCount, failureCount, innerSuccess, innerFailure);
    }

    public static String setOaidCache(String oaid) {
        oaidCache = oaid;
        return oaidCache;
    }

    public static String setAdIdCache(String adId) {
        adIdCache = adId;
        return adIdCache;
    }

    /**
     * Bumps the failure counter when val is null and the success counter otherwise, for types 0–2
     * and 8–10. Any other type, such as the session token's 4, changes nothing. The counters are
     * plain ints bumped without locking from caller threads and the worker.
     */
    private static void incrementCounter(int type, String val) {
        switch (type) {
            case TYPE_DEVICE_ID:
                if (val == null) {
                    zeroFailureCount++;
                    return;
                } else {
                    zeroSuccessCount++;
                    return;
                }
            case TYPE_OAID:
                if (val == null) {
                    oneFailureCount++;
                    return;
                } else {
                    oneSuccessCount++;
                    return;
                }
            case TYPE_AD_ID:
                if (val == null) {
                    twoFailureCount++;
                    return;
                } else {
                    twoSuccessCount++;
                    return;
                }
            default:
                switch (type) {
                    case EIGHT_TYPE:
                        if (val == null) {
                            eightFailureCount++;
                            return;
                        } else {
                            eightSuccessCount++;
                            return;
                        }
                    case NINE_TYPE:
                        if (val == null) {
                            nineFailureCount++;
                            return;
                        } else {
                            nineSuccessCount++;
                            return;
                        }
                    case TEN_TYPE:
                        if (val == null) {
                            tenFailureCount++;
                            return;
                        } else {
                            tenSuccessCount++;
                            return;
                        }
                    default:
                        break;
                }
        }
    }

    public static int setEightSuccessCount(int count) {
        eightSuccessCount = count;
        return eightSuccessCount;
    }

    public static String setDeviceIdCache(String id) {
        deviceIdCache = id;
        return deviceIdCache;
    }

    /**
     * Returns its argument unchanged; the worker calls this and echoTypeFive for types three and
     * five and discards the result.
     */
    public static String echoTypeThree(String value) {
        return value;
    }

    public static String echoTypeFive(String value) {
        return value;
    }

    /**
     * Captures a context on the first call that passes a non-null one; a null context before that
     * returns null, and later calls ignore their argument. The first instance also starts the
     * upload schedule inside the class lock, so it is scheduled once.
     */
    public static ReportManager getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            // Stores the application context when available, so a passed Activity isn't held in a
            // static field; otherwise it keeps the given context.
            Context appCtx = context.getApplicationContext();
            appContext = appCtx != null ? appCtx : context;
        }
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                    instance.scheduleUpload();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the versionCode of a fixed package, or 0 after printing the stack trace if that
     * package isn't installed.
     */
    private static int readVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int code = 0;
        try {
            code = pm.getPackageInfo(XorStringDecoder.decodeString(new byte[]{}, 221), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static void recordCounter(int type, String value) {
        incrementCounter(type, value);
    }

    /**
     * Joins the four counts with three separators; for example 3, 1, 2, 0 becomes "3", separator,
     * "1", separator, "2", separator, "0". The first separator is the same string used as the
     * worker's error-message prefix.
     */
    private String formatCounters(int successCount, int failureCount, int innerSuccess, int innerFailure) {
        return new StringBuffer().append(successCount).append(CipherStringsKt.decodeString(new byte[]{}, 219))
                .append(failureCount).append(XorStringDecoder.decodeString(new byte[]{}, 136))
                .append(innerSuccess).append(XorStringDecoder.decodeString(new byte[]{}, 237))
                .append(innerFailure).toString();
    }

    /**
     * Creates nothing and returns null unless isEnabled passes.
     */
    public static ReportManager getInstanceIfEnabled(Context context) {
        if (!isEnabled()) {
            return null;
        }
        return getInstance(context);
    }

    /**
     * Needs workerHandler, which only the constructor sets. It returns immediately after queueing;
     * sendAndWait adds the waiting.
     */
    public void postMessage(int type, String value) {
        Message message = workerHandler.obtainMessage();
        message.what = 11;
        Bundle data = new Bundle();
        data.putInt(CipherStringsKt.decodeString(new byte[]{}, 218), type);
        // Only OAID, ad ID and type six carry the value; for other types the bundle lacks it and
        // the worker reads null.
        switch (type) {
            case TYPE_OAID:
            case TYPE_AD_ID:
            case SIX_TYPE:
                data.putString(CipherStringsKt.decodeString(new byte[]{}, 153), value);
                break;
        }
        message.setData(data);
        workerHandler.sendMessage(message);
    }

    /**
     * Loads a class by name and invokes its static two-String method with the key and a fixed
     * second argument, not defaultValue. Passing the Class as receiver is ignored for a static
     * method. Any exception is logged and defaultValue is returned.
     */
    private static String callReflective(String key, String defaultValue) {
        try {
            try {
                Class<?> m = Class.forName(XorStringDecoder.decodeString(new byte[]{}, 89));
                return (String) m.getMethod(XorStringDecoder.decodeString(new byte[]{}, 190), String.class, String.class).invoke(m, key, XorStringDecoder.decodeString(new byte[]{}, 163));
            } catch (Exception ex) {
                DebugLog.logError(CipherStringsKt.decodeString(new byte[]{}, 131), XorStringDecoder.decodeString(new byte[]{}, 22) + ex.getMessage());
            }
        } catch (Throwable th) {
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Synchronized, so two threads can't both create an observer for one type. The device ID
     * observer watches a fixed URI including its descendants, OAID watches a prefix plus authority
     * without descendants, and the ad ID observer watches a prefix plus this app's package name.
     * Other types do nothing.
     */
    private static synchronized void registerObserver(Context context, int type, String authority) {
        switch (type) {
            case TYPE_DEVICE_ID:
                if (globalObserver == null) {
                    globalObserver = new ChangeObserver(instance, TYPE_DEVICE_ID, null);
                    context.getContentResolver().registerContentObserver(Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 230)), true, globalObserver);
                    return;
                }
                break;
            case TYPE_OAID:
                if (idObserver == null) {
                    idObserver = new ChangeObserver(instance, TYPE_OAID, authority);
                    context.getContentResolver().registerContentObserver(Uri.parse(CipherStringsKt.decodeString(new byte[]{}, 26) + authority), false, idObserver);
                    return;
                }
                break;
            case TYPE_AD_ID:
                if (packageObserver == null) {
                    packageObserver = new ChangeObserver(instance, TYPE_AD_ID, authority);
                    context.getContentResolver().registerContentObserver(Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 122) + context.getPackageName()), false, packageObserver);
                    return;
                }
                break;
        }
    }

    /**
     * Posts while holding the lock, so the reply can't be missed: the worker must take the same
     * lock to notify, and it only gets it once wait releases it. Returns after a notify or after
     * 2000 ms.
     */
    private void sendAndWait(int type, String key) {
        synchronized (lock) {
            postMessage(type, key);
            long start = SystemClock.uptimeMillis();
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
                DebugLog.logError(XorStringDecoder.decodeString(new byte[]{}, 83), CipherStringsKt.decodeString(new byte[]{}, 57));
            }
            long duration = SystemClock.uptimeMillis() - start;
            // A wait of 2000 ms or more means the timeout elapsed rather than a notify arriving,
            // so the cache may not reflect this request.
            if (duration >= 2000L) {
                DebugLog.logInfo(CipherStringsKt.decodeString(new byte[]{}, 31), CipherStringsKt.decodeString(new byte[]{}, 164));
            }
        }
    }
}
