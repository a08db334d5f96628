package app.check

/** Tells whether a hooking framework's bridge class is loaded in this process. */
object ClassProbe {
    fun isLoaded(): Boolean = try {
        Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader())
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
