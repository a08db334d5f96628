/*
 * Buffers reflective SDK calls until a client is set, then replays them one at a time on the UI
 * thread. init stores the client, hands initSdk to runOnUiThread and then starts dispatch; enqueue
 * adds a call and also triggers dispatch. Each dispatch task runs at most one queued call and then
 * dispatches again, so the queue drains one call per UI task until it is empty. The queue and the
 * client field are shared between the caller's thread and UI-thread tasks.
 */
package com.vivo.unionsdk.invoke;

import android.content.Context;

import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import app.crypto.strings.XorStringDecoder;

public class CallQueue {
    private ISdkClient sdkClient;
    /**
     * Holds at most 100 pending calls; offer returns false and the call is dropped once the queue
     * is full.
     */
    private ArrayBlockingQueue<MethodCall> queue = new ArrayBlockingQueue<>(100);

    public void init(ISdkClient sdkClient, final Context context, final String appId, final Map<String, String> extras, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        this.sdkClient = sdkClient;
        initOnUiThread(context, appId, extras, sdkInitCallback, initCallback);

        // Run any calls queued before the client was set
        dispatch();
    }

    private void initOnUiThread(final Context context, final String appId,
                                final Map<String, String> extras, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(XorStringDecoder.decode(new byte[]{}, 185), XorStringDecoder.decode(new byte[]{}, 192));
                    sdkClient.initSdk(context, appId, extras, sdkInitCallback, initCallback);
                } catch (Throwable e) {
                    // A failed initSdk is only reported; init still goes on to dispatch the queued
                    // calls.
                    LOG.e(XorStringDecoder.decode(new byte[]{}, 216), XorStringDecoder.decode(new byte[]{}, 68));
                    ActivityInfoRegistry
                            .getInstance()
                            .getCrashReporter()
                            .onCrash(e);
                }
            }
        });
    }

    public void enqueue(MethodCall call) {
        // A rejected offer is ignored, so a call made while 100 are pending is lost without
        // notice.
        queue.offer(call);

        dispatch();
    }

    private void dispatch() {
        LOG.d(XorStringDecoder.decode(new byte[]{}, 13), XorStringDecoder.decode(new byte[]{}, 138));

        // Before init, calls simply wait in the queue; an empty queue ends a drain chain.
        if (queue.isEmpty() || sdkClient == null) {
            return;
        }

        LOG.d(XorStringDecoder.decode(new byte[]{}, 62), XorStringDecoder.decode(new byte[]{}, 168));

        // Every enqueue and every finished call posts its own task, so several chains can run at
        // once; the isEmpty check inside keeps poll from returning null.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                if (!queue.isEmpty()) {
                    queue.poll().invoke(sdkClient);
                }

                // Keep draining the queue one call per UI task
                dispatch();
            }
        });
    }
}
