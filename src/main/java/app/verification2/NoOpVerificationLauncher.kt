/*
 * Implements VerificationLauncher with a launch that does nothing and never calls the callback.
 */
package app.verification2

import android.app.Activity

class NoOpVerificationLauncher : VerificationLauncher {
    override fun launch(
        activity: Activity,
        ident: String,
        callback: (VerificationLauncher.VerificationResult, String?) -> Unit,
    ) {
    }
}
