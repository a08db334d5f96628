/*
 * Runs separate root checks and logs each finding through LogHelper.logWithStack under one decoded
 * tag. The checks test whether paths from getSuPaths exist, scan one directory's entry names, and
 * look for output from two commands run through ProcessRunner. isRooted joins them with the
 * non-short-circuit or, so every check runs and logs even after an earlier one has matched.
 */
package app.check

import app.assets.secure.LogHelper
import app.crypto.strings.decodeString as decodeStr
import app.crypto.strings.XorStringDecoder.decodeString
import java.io.File
import java.io.IOException

object RootDetector {
    fun hasRootBinaries(): Boolean {
        for (path in getSuPaths()) {
            if (File(path).exists()) {
                logMessage(decodeString(byteArrayOf(), 98) + path)
                return true
            }
        }
        return false
    }

    fun isSuAvailable(): Boolean {
        // An IOException from the command counts as an empty result, which this check reads as
        // negative; any non-empty output counts as positive.
        val result = try { ProcessRunner.run(decodeStr(byteArrayOf(), 114)) } catch (e: IOException) { "" }
        logMessage(decodeString(byteArrayOf(), 210) + result)
        return result.isNotEmpty()
    }

    fun hasSuspiciousFiles(): Boolean {
        val rootDir = File(decodeStr(byteArrayOf(), 211))
        if (rootDir.exists() && rootDir.isDirectory) {
            // listFiles returns null when the directory cannot be read, and the let then skips the
            // scan, so the check returns false.
            rootDir.listFiles()
                ?.let {
                    for (entry in it) {
                        if (entry.name.contains(decodeStr(byteArrayOf(), 207))) {
                            logMessage(decodeString(byteArrayOf(), 56) + entry.path)
                            return true
                        }
                    }
                }
        }
        return false
    }

    // Non-short-circuit: every check runs and logs
    fun isRooted(): Boolean = hasRootIndicators() or hasRootBinaries() or hasSuInPath()

    fun logMessage(msg: String) {
        LogHelper.logWithStack(decodeString(byteArrayOf(), 21), msg)
    }

    fun hasRootIndicators(): Boolean = hasSuspiciousFiles() or isSuAvailable()

    fun hasSuInPath(): Boolean {
        val result = try { ProcessRunner.run(decodeStr(byteArrayOf(), 123)) } catch (e: IOException) { "" }
        logMessage(decodeString(byteArrayOf(), 1) + result)
        return result.isNotEmpty()
    }

    fun getSuPaths(): List<String> = arrayListOf()
}
