/*
 * Starts verification from an Activity and reports the outcome through a callback.
 */
package app.verification2

import android.app.Activity

interface VerificationLauncher {
    fun launch(activity: Activity, ident: String, callback: (VerificationResult, String?) -> Unit)

    enum class VerificationResult {
        Finished, Error, Cancelled
    }
}
