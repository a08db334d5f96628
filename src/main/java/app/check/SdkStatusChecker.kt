package app.check

import android.os.Debug

/** Tells whether a debugger is attached to the app. */
object SdkStatusChecker {
    fun isDebugDetected(): Boolean = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
}
