package crashtracking

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports a handled problem to the crash tracker as a non-fatal exception.
 */
class CrashTrackerWrapper {
    fun error(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
