/*
 * Top-level checks for debugging, ADB, device admins, root, hooking apps and debuggable builds,
 * each returning a Boolean and mostly logging a decoded message through LogRelay. Root, build and
 * class-probe checks delegate to RootDetector, BuildChecker and ClassProbe. checkAdbEnabled takes
 * its context from SdkManager's shared instance, so that instance must already be set up when it
 * is called.
 */
package app.check

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.provider.Settings
import app.analytics.SdkManager
import app.crypto.strings.decodeString as decodeStr
import app.crypto.strings.XorStringDecoder.decodeString

fun checkDebugFlags(): Boolean {
    val isDebug = SdkStatusChecker.isDebugDetected()
    LogRelay.logMessage(if (isDebug) decodeStr(byteArrayOf(), 44) else decodeString(byteArrayOf(), 171))
    return isDebug
}

fun checkAdbEnabled(): Boolean {
    // ADB_ENABLED defaults to 0 when the setting is absent, so a missing value reads as disabled.
    val adbEnabled = Settings.Global.getInt(SdkManager.getSharedInstance().context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0
    LogRelay.logMessage(if (adbEnabled) decodeString(byteArrayOf(), 85) else decodeStr(byteArrayOf(), 144))
    return adbEnabled
}

fun hasSuspiciousDeviceAdmin(context: Context): Boolean {
    // If the service lookup returns null or another type, the safe cast yields null and the check
    // reports no suspicious admin.
    val dpm = context.getSystemService(decodeStr(byteArrayOf(), 85)) as? DevicePolicyManager ?: return false
    dpm.activeAdmins?.let {
        for (admin in it) {
            if (admin.packageName.contains(decodeString(byteArrayOf(), 84))) {
                LogRelay.logMessage(decodeString(byteArrayOf(), 246))
                return true
            }
        }
    }
    return false
}

fun checkRoot(): Boolean {
    val rooted = RootDetector.isRooted()
    LogRelay.logMessage(if (rooted) decodeString(byteArrayOf(), 46) else decodeString(byteArrayOf(), 61))
    return rooted
}

fun checkHookingApps(context: Context): Boolean {
    // The second provider query runs only when the first returns the expected decoded value, and a
    // null answer from it leads to false.
    if (EmulatorDetector.queryProviderValue(context, decodeStr(byteArrayOf(), 22)) == decodeString(byteArrayOf(), 3)) {
        EmulatorDetector.queryProviderValue(context, decodeString(byteArrayOf(), 244))
            ?.let {
                if (it.contains(decodeStr(byteArrayOf(), 135)) ||
                    it.contains(decodeStr(byteArrayOf(), 149)) ||
                    it.contains(decodeString(byteArrayOf(), 132))
                ) {
                    LogRelay.logMessage(decodeStr(byteArrayOf(), 160))
                    return true
                }
            }
    }
    return false
}

fun checkDebuggable(context: Context): Boolean = BuildChecker.isDebuggableBuild(context)

fun checkEnvironment(): Boolean {
    val hasXposed = ClassProbe.isLoaded()
    LogRelay.logMessage(if (hasXposed) decodeStr(byteArrayOf(), 113) else decodeStr(byteArrayOf(), 57))
    return hasXposed
}
