/*
 * Reports a cutout when the package manager lists a system feature whose name is decoded at
 * runtime by XorStringDecoder. Insets come from the inherited resource lookup.
 */
package app.ui.insets

import android.content.Context
import app.crypto.strings.XorStringDecoder

// 通过系统特性判断刘海屏的工具类。
internal class FeatureCutoutChecker : CutoutChecker() {
    override fun hasCutout(context: Context): Boolean = context.packageManager.hasSystemFeature(XorStringDecoder.decodeString(byteArrayOf(), 108))
}
