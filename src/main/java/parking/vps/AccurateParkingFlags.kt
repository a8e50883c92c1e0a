package parking.vps

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

/**
 * Feature flag for the accurate parking (VPS) override.
 *
 * - mandatory_parking_accuracy_threshold (Double)
 * - no_parking_accuracy_threshold (Double)
 * - is_qr_scanner_enabled (Boolean)
 */
object AccurateParkingFlags : FeatureFlag(
    key = "rf_accurate_parking_override"
) {
    /**
     * The doubles are read through VpsParkingUseCase and may be null when unset.
     */
    val mandatoryThresholdKey = FeatureFlagParameter.DoubleKey("mandatory_parking_accuracy_threshold")
    val noParkingThresholdKey = FeatureFlagParameter.DoubleKey("no_parking_accuracy_threshold")
    /**
     * This boolean only applies while the flag itself is enabled; see isQrScannerEnabled.
     */
    val qrScannerKey = FeatureFlagParameter.FeatureFlagKey("is_qr_scanner_enabled")
}
