package app.qrscanner.relocation

import featureflags.FeatureFlagUseCase
import app.featureflags2.QrScannerErrorMessageFeature as ButtonStateColors
import com.aldenor.shell.model.QrScannerOpenedSource

/**
 * Enabled when the feature flag is on and the scanner was not opened from the vehicle damage report.
 */
class QrScannerSourceGate(
    private val featureFlagUseCase: FeatureFlagUseCase,
) {
    /**
     * The feature flag is checked first, so a disabled flag returns false for every source,
     * including the damage report.
     */
    fun isEnabledFor(source: QrScannerOpenedSource): Boolean {
        if (!featureFlagUseCase.isEnabled(ButtonStateColors)) {
            return false
        }
        val isTorreTix = source == QrScannerOpenedSource.VEHICLE_DAMAGE_REPORT
        return !isTorreTix
    }
}
