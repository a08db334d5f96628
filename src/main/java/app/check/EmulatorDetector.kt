package app.check

import android.content.Context
import android.os.Build
import android.provider.Settings

/** Tells an emulator from a device, and reads the system settings the checks compare. */
object EmulatorDetector {
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
            Build.PRODUCT.contains("sdk")

    fun queryProviderValue(context: Context, name: String): String? =
        Settings.Secure.getString(context.contentResolver, name)
}
