/*
 * Builds the feature flag keys used by end-ride code; each call returns a new instance.
 */
package app.endride

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object EndRideFeatureFlags {
  fun afterRidePictureFlag() = FeatureFlag(
    key = "after_ride_picture",
  )

  /**
   * Parameter read under afterRidePictureFlag to decide whether the picture is mandatory.
   */
  fun mandatoryPictureFlag() = FeatureFlagParameter.FeatureFlagKey(key = "mandatory")

  fun lockEndRideConfirmationFlag() = FeatureFlag(
    key = "rf_lock_end_ride_confirmation_update",
  )
}
