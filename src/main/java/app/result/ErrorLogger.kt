package app.result

import android.util.Log

/**
 * Logs a caught error with a note of where it was caught.
 */
object ErrorLogger {
    fun logError(throwable: Throwable, message: String) {
        Log.e("ErrorLogger", message, throwable)
    }
}
