package app.qrscanner.relocation

import featureflags.FeatureFlagUseCase
import app.qrscanner.flags.ButtonColors

class OfflinePricingCheck(
    private val featureFlagUseCase: FeatureFlagUseCase,
) {
    /**
     * Reads only the ButtonColors flag.
     */
    fun isEnabled(): Boolean =
        featureFlagUseCase.isEnabled(ButtonColors)
}
