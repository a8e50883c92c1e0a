/*
 * Declares the after_ride_picture flag with one Variant parameter keyed mandatory.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object AfterRidePictureFeature : FeatureFlag("after_ride_picture") {

    /**
     * Flag: mandatory
     */
    val mandatory = FeatureFlagParameter.Variant("mandatory")
}
