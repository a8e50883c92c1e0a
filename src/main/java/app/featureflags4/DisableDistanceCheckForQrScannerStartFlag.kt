/*
 * Declares the feature flag keyed to disabling the QR scanner start distance check.
 */
package app.featureflags4

import featureflags.FeatureFlag

object DisableDistanceCheckForQrScannerStartFlag : FeatureFlag(
    key = "disable_distance_check_for_qr_scanner_start"
)
