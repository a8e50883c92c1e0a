/*
 * Declares the qr_scanner_automatic_flashlight flag with one float parameter keyed lux_threshold,
 * so fractional values are accepted.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object QrScannerAutomaticFlashlightFeature : FeatureFlag("qr_scanner_automatic_flashlight") {

    /**
     * Flag: lux_threshold
     */
    val lux_threshold = FeatureFlagParameter.FloatParameter("lux_threshold")
}
