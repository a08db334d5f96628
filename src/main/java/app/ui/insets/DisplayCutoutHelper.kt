/*
 * Computes the part of an activity's window that is free of display cutouts. On API 28 and later
 * it reads the platform DisplayCutout safe insets from the decor view's root window insets. On API
 * 26 and 27 it picks a CutoutChecker by matching Build.BRAND against decoded names, then asks it
 * for hasCutout and, only if true, getResourceInsets. getSafeAreaRect shrinks the visible window
 * frame by whichever insets apply, and lower API levels get no inset.
 */
package app.ui.insets

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.crypto.strings.XorStringDecoder
import java.lang.reflect.InvocationTargetException
import java.util.Locale

object DisplayCutoutHelper {
    // Chooses the cutout checker that matches the phone's brand.
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChecker(): CutoutChecker {
        // Need to do matching case-insensitively!
        return when (brand!!.uppercase(Locale.ROOT)) {
            XorStringDecoder.decodeString(byteArrayOf(), 65) -> ClassLoaderCutoutChecker()
            XorStringDecoder.decodeString(byteArrayOf(), 109) -> ReflectiveCutoutChecker()
            XorStringDecoder.decodeString(byteArrayOf(), 7) -> FeatureCutoutChecker()
            XorStringDecoder.decodeString(byteArrayOf(), 141) -> StatusBarInsets()

            // Other brands fall back to the default checker.
            else -> CutoutChecker()
        }
    }

    val brand: String
        // 获取手机厂商标识。
        get() = Build.BRAND

    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutoutInsets(activity: Activity): Rect {
        val cutout = getDisplayCutout(activity)
        // A null cutout yields an empty Rect, meaning no inset on any side.
        return cutout?.run {
            Rect(
                safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom
            )
        } ?: Rect()
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        // Must be called after the decor view is attached to a window, since rootWindowInsets is
        // null before that and the !! then throws.
        return activity.window.decorView.rootWindowInsets!!.displayCutout
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getCutoutRect(activity: Activity): Rect {
        val checker = createChecker()
        // Resource insets are consulted only when the checker reports a cutout; otherwise every
        // side gets 0.
        return if (checker.hasCutout(activity)) checker.getResourceInsets(activity) else Rect()
    }

    // 判断当前屏幕是否有刘海。
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasCutout(activity: Activity): Boolean = when {
        // 安卓P以上
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            // Any non-null DisplayCutout counts, even one whose safe insets are all zero.
            getDisplayCutout(activity) != null
        }
        // 安卓8.0及以上
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
            createChecker().hasCutout(activity)
        }
        else -> false
    }

    /**
     * Get the safe area, i.e. the area free of cutouts.
     *
     * @param activity Activity that needs to get the safe area.
     * @return Returns the rectangle containing the safe area.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeAreaRect(activity: Activity): Rect {
        // getVisibleFrame returns a fresh Rect, so the in-place edits below do not touch shared
        // state.
        val rect = getVisibleFrame(activity)
        val insets = when {
            // 安卓P以上
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> getCutoutInsets(activity)
            // 安卓8.0及以上
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> getCutoutRect(activity)
            else -> Rect()
        }
        // For example, a frame of (0,0,1080,2340) with a top inset of 80 becomes (0,80,1080,2340).
        rect.left += insets.left
        rect.top += insets.top
        rect.right -= insets.right
        rect.bottom -= insets.bottom
        return rect
    }

    /**
     * 获取窗口中可视化显示内容的最小矩形（可视窗口）。
     *
     * @param activity 需要获取可视窗口信息的 Activity 。
     * @return 返回包含可视区域的矩形。
     */
    fun getVisibleFrame(activity: Activity): Rect {
        // getWindowVisibleDisplayFrame fills the passed Rect, which apply then returns.
        return Rect().apply { activity.window.decorView.getWindowVisibleDisplayFrame(this) }
    }
}
