/*
 * Reports a cutout when a static method on a class loaded by name returns true for either of two
 * integer flags. Names are decoded by XorStringDecoder, and insets come from the base class.
 */
package app.ui.insets

import android.annotation.SuppressLint
import android.content.Context
import app.crypto.strings.XorStringDecoder
import java.lang.reflect.InvocationTargetException

// 通过反射查询系统特性标志的刘海屏判断工具类。
internal class ReflectiveCutoutChecker : CutoutChecker() {
    // Either feature flag counts as a cutout.
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasCutout(context: Context): Boolean =
            isFlagEnabled(32) or isFlagEnabled(8)

    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun isFlagEnabled(flag: Int): Boolean {
        try {
            val cls = Class.forName(XorStringDecoder.decodeString(byteArrayOf(), 222))
            // The method is looked up with a primitive int parameter, and the flag is boxed for
            // invoke. A missing class or method prints its exception and yields false. Access and
            // invocation exceptions propagate to the caller.
            return cls.getMethod(XorStringDecoder.decodeString(byteArrayOf(), 8), Int::class.javaPrimitiveType).invoke(cls, flag) as Boolean
        } catch (ignored: ClassNotFoundException) {
            ignored.printStackTrace()
        } catch (ignored: NoSuchMethodException) {
            ignored.printStackTrace()
        }
        return false
    }
}
