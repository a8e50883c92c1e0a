package app.endride

import featureflags.FeatureFlag
import app.featureflag.FeatureFlagVariant

/**
 * Factories build a new flag object on each call.
 */
object EndRideFeatureFlags {
  fun afterRidePictureFlag() = FeatureFlag(
    name = "after_ride_picture",
  )

  fun mandatoryPictureFlag() = FeatureFlagVariant.FeatureFlagKey(key = "mandatory")

  fun lockEndRideConfirmationFlag() = FeatureFlag(
    name = "rf_lock_end_ride_confirmation_update",
  )
}
