/*
 * Counts and logs each run of a repeatedly scheduled task and stops it once the stopped flag is
 * set or the count reaches 75. Stopping notifies an optional listener and cancels the Future given
 * through setFuture.
 */
package app.hook.jump;

import java.util.concurrent.Future;

import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PollingTask implements Runnable {
    public String TAG = CipherStringsKt.decodeString(new byte[]{}, 32);
    public StopListener listener;
    public Future future;
    public boolean stopped;
    public int runCount = 0;

    public void setListener(StopListener listener) {
        this.listener = listener;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * The listener is told before the Future is cancelled. With no Future set, nothing halts the
     * schedule, so each later run calls stop again.
     */
    public final void stop() {
        if (listener != null) {
            listener.onStop();
        }
        if (future != null) {
            future.cancel(true);
        }
    }

    public void setFuture(Future future) {
        this.future = future;
    }


    @Override
    public void run() {
        runCount++;
        LogHelper.logWithStack(TAG, XorStringDecoder.decodeString(new byte[]{}, 58) + runCount + CipherStringsKt.decodeString(new byte[]{}, 148) + stopped);
        // Stop when requested or after 75 runs
        if (stopped || runCount >= 75) {
            stop();

        }
    }

    public interface StopListener {
        void onStop();
    }

}
