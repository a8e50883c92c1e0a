/*
 * Declares the end_ride_camera_location flag with four Variant parameters: vps_scooter_switch,
 * vps_bike_switch, is_valsaro_bike_enabled and is_qr_scanner_enabled. The Kotlin property names
 * drop the is_ prefix of the last two keys.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object ZenvoLiaLocationFeature : FeatureFlag("end_ride_camera_location") {

    /**
     * Flag: vps_scooter_switch
     */
    val vpsScooterSwitch = FeatureFlagParameter.Variant("vps_scooter_switch")

    /**
     * Flag: vps_bike_switch
     */
    val vpsBikeSwitch = FeatureFlagParameter.Variant("vps_bike_switch")

    /**
     * Flag: is_valsaro_bike_enabled
     */
    val valsaroBikeEnabled = FeatureFlagParameter.Variant("is_valsaro_bike_enabled")

    /**
     * Flag: is_qr_scanner_enabled
     */
    val qrScannerEnabled = FeatureFlagParameter.Variant("is_qr_scanner_enabled")
}
