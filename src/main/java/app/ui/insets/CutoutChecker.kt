/*
 * Base checker: reports no cutout by default and turns a single cutout width into a Rect inset on
 * the side that the display rotation puts it on. getResourceInsets looks up a dimension resource
 * by decoded names. Subclasses override hasCutout, and sometimes getResourceInsets, but all of
 * them reuse getRotationInsets.
 */
package app.ui.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import app.crypto.strings.XorStringDecoder
import java.lang.reflect.InvocationTargetException

/**
 * 刘海屏工具类。
 */
open class CutoutChecker {

    // 判断设备是否有刘海或者水滴屏等凹形屏幕或圆角屏幕。
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasCutout(context: Context): Boolean = false

    /**
     * 获取刘海在屏幕各边占用的偏移。
     *
     * @return 返回各边需要避开的偏移。
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getResourceInsets(context: Context): Rect = context.resources.run {
        // getIdentifier returns 0 when no such resource exists, which the id > 0 check below turns
        // into a width of 0.
        val id = getIdentifier(
            XorStringDecoder.decodeString(byteArrayOf(), 172),
            XorStringDecoder.decodeString(byteArrayOf(), 76),
            XorStringDecoder.decodeString(byteArrayOf(), 157)
        )
        var cutoutWidth = 0
        if (id > 0) cutoutWidth = getDimensionPixelOffset(id)
        getRotationInsets(context, cutoutWidth)
    }

    // 获取屏幕方向以及刘海屏宽度偏移。
    fun getRotationInsets(context: Context, cutoutWidth: Int): Rect {
        // The service name is decoded at runtime, and the result is cast to WindowManager to read
        // the default display.
        val display = (context.getSystemService(XorStringDecoder.decodeString(byteArrayOf(), 88)) as WindowManager).defaultDisplay
        // For example, a width of 80 gives Rect(80,0,0,0) at ROTATION_90, Rect(0,0,80,0) at
        // ROTATION_270 and Rect(0,80,0,0) at ROTATION_0. ROTATION_180 falls to else and gets no
        // inset.
        return when (display.rotation) {
            Surface.ROTATION_90 -> Rect(cutoutWidth, 0, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, cutoutWidth, 0)
            Surface.ROTATION_0 -> Rect(0, cutoutWidth, 0, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }
}
