package parking.vps

import featureflags.FeatureFlag
import gp.FlagKey

/**
 * Feature flag for the accurate parking (VPS) override.
 *
 * - mandatory_parking_accuracy_threshold (Double)
 * - no_parking_accuracy_threshold (Double)
 * - is_qr_scanner_enabled (Boolean)
 */
object AccurateParkingFlags : FeatureFlag(
    name = "rf_accurate_parking_override"
) {
    /**
     * The doubles are read through VpsParkingUseCase and may be null when unset.
     */
    val mandatoryThresholdKey = FlagKey.DoubleKey("mandatory_parking_accuracy_threshold")
    val noParkingThresholdKey = FlagKey.DoubleKey("no_parking_accuracy_threshold")
    /**
     * This boolean only applies while the flag itself is enabled; see isQrScannerEnabled.
     */
    val qrScannerKey = FlagKey.FeatureFlagKey("is_qr_scanner_enabled")
}
