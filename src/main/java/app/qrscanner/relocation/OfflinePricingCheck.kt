/*
 * Reports whether the aliased feature flag is on, delegating the lookup to the feature-flag use
 * case.
 */
package app.qrscanner.relocation

import featureflags.FeatureFlagUseCase
import app.featureflags2.QrScannerPaymentInformationFeature as ButtonColors

class OfflinePricingCheck(
    private val featureFlagUseCase: FeatureFlagUseCase,
) {
    fun isEnabled(): Boolean =
        featureFlagUseCase.isEnabled(ButtonColors)
}
