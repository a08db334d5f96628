/*
 * Acts as an entry activity that collects launch parameters from its Intent and then defers the
 * real startup. onCreate flattens the extras into a string map with parserIntentForScheme, adds
 * query parameters from matching URIs, and caches the result in ConfigManager. If the task was
 * only brought to front, it routes the intent and finishes. Otherwise it records the launch time,
 * reports stage 2, keeps the extras and data URI in fields, and hands them to
 * StartupManager.onCreateActivity 500 ms later. Permission results for request codes 1 or 2 record
 * a denial time, then either start a module through ModuleLoader or launch a fallback activity.
 */
package com.quanerel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.core.base.internal.runtime.DeepLinkRouter;
import app.analytics.EventLogger;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;
import app.assets.secure.PrefsStore;
import app.cdkey.ConfigManager;
import app.cdkey.StartupManager;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.storage.bootstrap.StorageBootstrap;
import ads.layout.ModuleLoader;

public class DeepLinkActivity extends Activity {

    private final String TAG = XorStringDecoder.decodeString(new byte[]{}, 30);

    /**
     * Data URI of the launching intent. onCreate sets it only when getDataString is non-null, so
     * it stays null otherwise, and only the delayed startup runnable reads it.
     */
    private Uri intentData;
    
    private final String TASK_DATA = CipherStringsKt.decodeString(new byte[]{}, 251);
    /**
     * Returns null only for a null intent; otherwise it returns a possibly empty map. Extras go in
     * first and query parameters after, so a query parameter with the same name as an extra
     * overwrites it. Every value becomes a String: a Long extra 42 becomes "42" and a Boolean true
     * becomes "true", and other types fall back to String.valueOf.
     */
    private HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        String action = intent.getAction();
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 213), XorStringDecoder.decodeString(new byte[]{}, 73) + intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 189), CipherStringsKt.decodeString(new byte[]{}, 119) + key + XorStringDecoder.decodeString(new byte[]{}, 57) + bundle.get(key));
                // An extra whose value is null is left out of the map entirely. bundle.get is
                // called again in each type check below rather than being stored once.
                if (bundle.get(key) == null) {
                    continue;
                }
                if (bundle.get(key) instanceof String) {
                    params.put(key, bundle.getString(key));
                } else if (bundle.get(key) instanceof Long) {
                    params.put(key, String.valueOf(bundle.getLong(key)));
                } else if (bundle.get(key) instanceof Integer) {
                    params.put(key, String.valueOf(bundle.getInt(key)));
                } else if (bundle.get(key) instanceof Boolean) {
                    params.put(key, String.valueOf(bundle.getBoolean(key)));
                } else {
                    params.put(key, String.valueOf(bundle.get(key)));
                }
            }
        } else {
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 193), CipherStringsKt.decodeString(new byte[]{}, 84));
        }
        Uri uri = intent.getData();
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 192), XorStringDecoder.decodeString(new byte[]{}, 27) + uri);
        // Query parameters are read only when the intent has a non-empty action and a data URI.
        // The scheme must also equal one fixed decoded string and the host must start with
        // another; any other URI adds nothing beyond the extras.
        if (!TextUtils.isEmpty(action) && uri != null) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 215), XorStringDecoder.decodeString(new byte[]{}, 138) + host + XorStringDecoder.decodeString(new byte[]{}, 130) + scheme);
            if (TextUtils.equals(CipherStringsKt.decodeString(new byte[]{}, 110), scheme) && host != null && host.startsWith(XorStringDecoder.decodeString(new byte[]{}, 18))) {
                Set<String> stringSet = uri.getQueryParameterNames();
                // Iterating the distinct parameter names means a repeated parameter contributes
                // only the first value that getQueryParameter returns for that name.
                for (Iterator iterator = stringSet.iterator(); iterator.hasNext(); ) {
                    String keyString = iterator.next().toString();
                    String valueString = uri.getQueryParameter(keyString);
                    params.put(keyString, valueString);
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 144), CipherStringsKt.decodeString(new byte[]{}, 38) + keyString + XorStringDecoder.decodeString(new byte[]{}, 32) + valueString);
                }
            }
        }
        return params;
    }

    /**
     * Asks the system service for up to 10 running tasks and joins each non-empty short
     * base-activity name with a decoded separator. The separator is added after every entry except
     * the one at the last index. The joined string is written to PrefsStore only when it is
     * non-empty.
     */
    public void getActivityList() {
        ActivityManager am = (ActivityManager) this.getSystemService(XorStringDecoder.decodeString(new byte[]{}, 249));
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
        if (taskList != null) {
            String activityName;
            StringBuffer runningTasks = new StringBuffer();
            for (int i = 0; i < taskList.size(); i++) {
                Log.d(XorStringDecoder.decodeString(new byte[]{}, 255), XorStringDecoder.decodeString(new byte[]{}, 185) + taskList.get(i).baseActivity.toShortString() + XorStringDecoder.decodeString(new byte[]{}, 241) + taskList.get(i).id);
                activityName = taskList.get(i).baseActivity.toShortString();
                if (!TextUtils.isEmpty(activityName)) {
                    if (i == taskList.size() - 1) {
                        runningTasks.append(activityName);
                    } else {
                        runningTasks.append(activityName + XorStringDecoder.decodeString(new byte[]{}, 207));
                    }
                }
            }
            if (runningTasks.length() > 0) {
                PrefsStore.putString(CipherStringsKt.decodeString(new byte[]{}, 184), runningTasks.toString());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 100), CipherStringsKt.decodeString(new byte[]{}, 82));
        // The instance returned by StorageBootstrap.getInstance is not kept; the call is made
        // before any parameter caching.
        StorageBootstrap.getInstance();
        Intent intent = getIntent();
        HashMap<String, String> tempMap = parserIntentForScheme(intent);
        // Only a non-empty map is passed on. An intent with no extras and no matching URI
        // therefore leaves ConfigManager untouched by this activity.
        if (tempMap != null && tempMap.size() > 0) {
            // cache deeplink params
            ConfigManager.getInstance().setDeeplinkParams(tempMap);
        }
        // The brought-to-front flag marks a resurfaced existing task. In that case the intent goes
        // straight to DeepLinkRouter with a null first argument, and the activity finishes before
        // launch-time recording or the delayed startup; the parameters were already cached above.
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            DeepLinkRouter.route(null, intent);
            finish();
            return;
        }

        StartupManager.getInstance().recordLaunchTime(DeepLinkActivity.this);

        EventLogger.reportLaunchStage(2);

        // getIntent returns the same object as the local intent above, so this block only fills
        // bundle and intentData.
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            if (getIntent().getDataString() != null) {
                intentData = getIntent().getData();
            }
        }

        if (bundle != null) {
            // The extras are copied into a new Bundle so that StartupManager receives a separate
            // Bundle object. With no extras, intentBundle stays null.
            intentBundle = new Bundle(bundle);
        }
        // The hand-off to StartupManager runs 500 ms after onCreate and reads intentData and
        // intentBundle at that point. The runnable holds this activity, and nothing in this class
        // cancels it, since onDestroy only calls super.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StartupManager.getInstance().onCreateActivity(DeepLinkActivity.this, intentData, intentBundle);
            }
        }, 500);
    }


    /**
     * Copy of the launching extras, written in onCreate before the runnable is posted and read
     * only by that runnable.
     */
    private Bundle intentBundle;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are reported as handled, so Back does not finish this activity;
        // every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 213),
                XorStringDecoder.decodeString(new byte[]{}, 37) + requestCode);
        // Only request codes 1 and 2 are acted on; any other code returns right after the log
        // line.
        boolean isRequiredCodeValid = requestCode == 1 || requestCode == 2;
        if (!isRequiredCodeValid) {
            return;
        }
        // Each denied permission writes the current time to the same preference key, so after
        // several denials only the latest timestamp remains.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                PrefsStore.putLong(XorStringDecoder.decodeString(new byte[]{}, 149), System.currentTimeMillis());
            }
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 33), CipherStringsKt.decodeString(new byte[]{}, 146) + permissions[i] + XorStringDecoder.decodeString(new byte[]{}, 21) + grantResults[i]);
        }
        // Limits the logEvent call to API 19 and above, the same level onCreate is annotated with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            EventLogger.logEvent(XorStringDecoder.decodeString(new byte[]{}, 83));
        }

        // When checkBlocked returns true, a preference flag is set and module 2 is started;
        // otherwise StartupManager launches its fallback activity. Either branch runs whatever the
        // grant results were.
        if (ModuleLoader.checkBlocked(this)) {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 37), XorStringDecoder.decodeString(new byte[]{}, 249));
            PrefsStore.putBoolean(CipherStringsKt.decodeString(new byte[]{}, 33), true);
            ModuleLoader.startModule(this, 2);
        } else {
            StartupManager.getInstance().launchFallbackActivity(this);
        }
    }
}
