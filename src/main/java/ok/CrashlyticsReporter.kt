/*
 * Routes logger calls to Firebase Crashlytics: info sets the user id attached to reports, error
 * records a non-fatal exception and warn adds a log line.
 */
package ok

import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics4.Logger

class CrashlyticsReporter : Logger {
    override fun info(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }

    override fun error(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    override fun warn(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }
}
