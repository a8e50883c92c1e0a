/*
 * Declares the beginner_mode_v2_rollout flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object GalvaRenV2Feature : FeatureFlag("beginner_mode_v2_rollout")
