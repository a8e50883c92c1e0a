/*
 * Reports whether QrScannerEnabledFlag is on, delegating the lookup straight to the feature-flag
 * use case.
 */
package app.qrscanner.relocation

import featureflags.FeatureFlagUseCase
import app.qrscanner.flags.QrScannerEnabledFlag

class QrScannerEnabledCheck(
    private val featureFlagUseCase: FeatureFlagUseCase,
) {
    fun isEnabled(): Boolean =
        featureFlagUseCase.isEnabled(QrScannerEnabledFlag)
}
