package app.verification2

import android.app.Activity
import de.valvidex.core.IDnowConfig
import de.valvidex.core.IDnowResult
import de.valvidex.core.IDnowSDK
import java.util.Locale

/**
 * Runs the ident through the identity verification SDK (its screens over the given activity) and tells how it ended,
 * with the SDK's status code.
 */
class IDnowVerificationLauncher : VerificationLauncher {
    override fun launch(
        activity: Activity,
        ident: String,
        callback: (VerificationLauncher.VerificationResult, String?) -> Unit,
    ) {
        val sdk = IDnowSDK.getInstance()
        sdk.initialize(activity, IDnowConfig.Builder.getInstance().withLanguage(Locale.getDefault().language).build())
        sdk.startIdent(ident) { result ->
            val verification = when (result.resultType) {
                IDnowResult.ResultType.FINISHED -> VerificationLauncher.VerificationResult.Finished
                IDnowResult.ResultType.CANCELLED -> VerificationLauncher.VerificationResult.Cancelled
                else -> VerificationLauncher.VerificationResult.Error
            }
            callback(verification, result.statusCode)
        }
    }
}
