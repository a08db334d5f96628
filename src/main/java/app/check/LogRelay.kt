package app.check

import app.assets.secure.LogHelper

/** Sends the environment checks' findings to the app log. */
object LogRelay {
    fun logMessage(msg: String) {
        LogHelper.logDebug(LogRelay::class.java.simpleName, msg)
    }
}
