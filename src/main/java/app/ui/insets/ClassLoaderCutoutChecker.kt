/*
 * Answers cutout questions by loading a class through the context's class loader and calling its
 * static methods by reflection, with class and method names decoded at runtime by
 * XorStringDecoder. hasCutout delegates to hasNotchProperty, which returns the invoked method's
 * Boolean result. getResourceInsets reads a notch flag and an IntArray of sizes, then passes the
 * chosen width to the inherited getRotationInsets. That method places the width on the side given
 * by display rotation. Lookup failures are printed and fall back to false or a width of 0.
 */
package app.ui.insets

import android.content.Context
import android.graphics.Rect
import app.crypto.strings.XorStringDecoder
import java.lang.reflect.InvocationTargetException

// 通过类加载器反射获取刘海信息的判断工具类。
internal class ClassLoaderCutoutChecker : CutoutChecker() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasCutout(context: Context): Boolean = hasNotchProperty(context)

    override fun getResourceInsets(context: Context): Rect =
            context.classLoader.run {
                // Stays 0 unless the reflected flag is true, so any failure below still ends in an
                // all-zero Rect from getRotationInsets.
                var cutoutWidth = 0
                try {
                    val cls = this@run.loadClass(XorStringDecoder.decodeString(byteArrayOf(), 194))
                    // The Class object is passed as the receiver, and Method.invoke ignores the
                    // receiver for static methods.
                    val hasNotch = cls.getMethod(XorStringDecoder.decodeString(byteArrayOf(), 107)).invoke(cls) as Boolean
                    val notchSize = cls.getMethod(XorStringDecoder.decodeString(byteArrayOf(), 230)).invoke(cls) as IntArray
                    // The second entry holds the cutout size.
                    if (hasNotch) {
                        // For example, a returned array of [100, 80] gives a width of 80. An array
                        // with fewer than two entries throws, and the generic catch below swallows
                        // that, leaving the width at 0.
                        cutoutWidth = notchSize[1]
                    }
                } catch (ignored: ClassNotFoundException) {
                    ignored.printStackTrace()
                } catch (ignored: NoSuchMethodException) {
                    ignored.printStackTrace()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                getRotationInsets(context, cutoutWidth)
            }

    // 判断设备是否有刘海或者水滴屏等凹形屏幕。
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasNotchProperty(context: Context): Boolean = context.classLoader.run {
        try {
            val cls = loadClass(XorStringDecoder.decodeString(byteArrayOf(), 228))
            return@run cls.getMethod(XorStringDecoder.decodeString(byteArrayOf(), 38)).invoke(cls) as Boolean
        } catch (ignored: ClassNotFoundException) {
            ignored.printStackTrace()
        } catch (ignored: NoSuchMethodException) {
            ignored.printStackTrace()
        }
        // Reached only after a missing class or method. IllegalAccessException and
        // InvocationTargetException are not caught here and propagate to the caller.
        false
    }
}
