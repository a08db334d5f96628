/*
 * Runs external commands and returns their standard output as text, logging both streams along the
 * way. A CommandException carrying the error text is thrown whenever the error stream is
 * non-empty. runCommand splits one string into arguments and hands them to run.
 */
package app.check

import app.assets.secure.LogHelper
import app.crypto.strings.XorStringDecoder
import app.crypto.strings.decodeString
import java.io.IOException

object ProcessRunner {

    class CommandException(message: String) : Exception(message)

    @Throws(IOException::class, CommandException::class)
    fun runCommand(command: String): String {
        /**
         * Splits on single spaces, so "ls  -l" yields the arguments "ls", "", "-l".
         */
        return run(*command.split(" ").toTypedArray())
    }

    /**
     * Runs [command] and returns its standard output.
     * Any output on the error stream is treated as a failure.
     */
    @Throws(IOException::class, CommandException::class)
    fun run(vararg command: String): String {
        val process = Runtime.getRuntime().exec(command.toList().toTypedArray())
        val error = process.errorStream.bufferedReader().readText()
        LogHelper.logInfo(XorStringDecoder.decodeString(byteArrayOf(), 26), decodeString(byteArrayOf(), 164) + error)
        // Standard output is only read after the error stream is found empty.
        if (error.isNotEmpty()) {
            throw CommandException(error)
        }
        val result = process.inputStream.bufferedReader().readText()
        LogHelper.logWithStack(decodeString(byteArrayOf(), 198), XorStringDecoder.decodeString(byteArrayOf(), 27) + result)
        return result
    }
}
