package app.ui.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.crypto.strings.XorStringDecoder
import app.crypto.strings.decodeString

/**
 * [CutoutChecker] that takes its insets from a dimension resource when one is
 * defined, and decides the cutout state from a value read through a private API.
 */
class StatusBarInsets : CutoutChecker() {

    val className = decodeString(byteArrayOf(), 176)

    /**
     * Get cutout insets from a resource identifier.
     *
     * Falls back to the base implementation when the resource is missing
     * or its size is zero.
     */
    override fun getResourceInsets(context: Context): Rect {
        val id = context.resources.getIdentifier(
            XorStringDecoder.decodeString(byteArrayOf(), 120),
            decodeString(byteArrayOf(), 94),
            decodeString(byteArrayOf(), 59)
        )
        val notchHeight = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        return if (notchHeight == 0) {
            super.getResourceInsets(context)  // default implementation
        } else {
            getRotationInsets(context, notchHeight)
        }
    }

    /**
     * Reads a string value through a static method of a private class, using reflection.
     *
     * @param key The key to look up.
     * @param defaultValue The value to return if the lookup fails.
     * @return The looked-up value or the default value if retrieval fails.
     */
    @SuppressLint("PrivateApi")
    fun getPrivateApiValue(key: String, defaultValue: String): String {
        try {
            try {
                val clazz = Class.forName(className)
                val method = clazz.getMethod(
                    decodeString(byteArrayOf(), 217),
                    String::class.java,
                    String::class.java
                )
                return method.invoke(clazz, key, defaultValue) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {
            // Handle any other errors silently
        }
        return defaultValue
    }

    override fun hasCutout(context: Context): Boolean {
        val noCutout = getPrivateApiValue(
            XorStringDecoder.decodeString(byteArrayOf(), 141),
            decodeString(byteArrayOf(), 161)
        )
        return noCutout == decodeString(byteArrayOf(), 186)
    }
}
