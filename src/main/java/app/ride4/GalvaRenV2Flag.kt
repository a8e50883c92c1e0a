/*
 * Declares a feature flag identified by the rollout key below.
 */
package app.ride4

import featureflags.FeatureFlag

object GalvaRenV2Flag : FeatureFlag(
  key = "beginner_mode_v2_rollout",
)
