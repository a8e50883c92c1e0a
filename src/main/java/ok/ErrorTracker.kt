/*
 * Reports errors as an "Error tracking" analytics event under the Usage screen, tagged with the
 * name of the screen where the error happened.
 */
package ok

import android.app.Application
import analytics4.ErrorLogger
import app.camera4.AnalyticsScreen

class ErrorTracker(private val context: Application) : ErrorLogger, AnalyticsScreen() {
    override val screenName: String = "Usage"
    override fun logError(screenName: String, throwable: Throwable?) {
        track("Error tracking") {
            putExtra("screen_name", screenName)
            // A null throwable is still reported, with placeholder text in place of details.
            if (throwable == null) putExtra("error_code", "Throwable is empty")
            else {
                val message = throwable.message
                val cause = throwable.cause
                // Message, cause and stack trace go into a single error_code string, with one
                // stack frame per line.
                val trace = throwable.stackTrace.joinToString("\n")
                putExtra("error_code", "Message: $message\nCause: $cause\nStacktrace: $trace")
            }
        }
    }


}
