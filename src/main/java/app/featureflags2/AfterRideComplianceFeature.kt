/*
 * Declares the after_ride_compliance flag with three Variant parameters, show_sidewalk,
 * show_tandem and show_sidewalk_on_map, each identified by the key string shown.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object AfterRideComplianceFeature : FeatureFlag("after_ride_compliance") {

    /**
     * Flag: show_sidewalk
     */
    val sidewalk = FeatureFlagParameter.Variant("show_sidewalk")

    /**
     * Flag: show_tandem
     */
    val tandem = FeatureFlagParameter.Variant("show_tandem")

    /**
     * Flag: show_sidewalk_on_map
     */
    val sidewalkOnMap = FeatureFlagParameter.Variant("show_sidewalk_on_map")
}
