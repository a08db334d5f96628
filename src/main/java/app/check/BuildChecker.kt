/*
 * Decides whether the app counts as debuggable: first by comparing a shell command's output to a
 * decoded value, then by testing FLAG_DEBUGGABLE in the application flags and logging that result
 * through LogRelay.
 */
package app.check

import android.content.Context
import android.content.pm.ApplicationInfo
import app.crypto.strings.decodeString as decodeStr
import app.crypto.strings.XorStringDecoder.decodeString

object BuildChecker {
    fun isDebuggableBuild(context: Context): Boolean = isDebuggable(context)

    fun runShellCommand(command: String): String? {
        try {
            return ProcessRunner.runCommand(command)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the command is printed and becomes null, so isDebuggable goes on
            // to the flag check.
            return null
        }
    }

    fun isDebuggable(context: Context): Boolean {
        val shellGetprop = runShellCommand(decodeString(byteArrayOf(), 225))
        if (shellGetprop == decodeStr(byteArrayOf(-26), 215))
            return true
        val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        LogRelay.logMessage(decodeString(byteArrayOf(), 81) + debuggable)
        return debuggable
    }
}
