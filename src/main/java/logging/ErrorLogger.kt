/*
 * Sends every message to the Android log under one tag. The many names are aliases that map onto
 * four levels: debug, info, warning and error.
 */
package logging

import android.util.Log

/** The app's one logger: every message and exception goes to the Android log. */
object ErrorLogger {
    private const val TAG = "DalmeFen"

    val instance: ErrorLogger get() = this
    val logger: ErrorLogger get() = this

    fun d(message: String) { Log.d(TAG, message) }

    fun info(message: String) { Log.i(TAG, message) }

    fun logInfo(message: String) = info(message)

    fun warn(message: String) { Log.w(TAG, message) }

    /**
     * Logging a message uses warning level. Logging a throwable uses error level and includes its
     * stack trace.
     */
    fun log(message: String) { Log.w(TAG, message) }

    fun log(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }

    fun error(message: String) { Log.e(TAG, message) }

    fun error(throwable: Throwable) = log(throwable)

    fun logError(message: String) = error(message)

    fun logException(throwable: Throwable) = log(throwable)
}
