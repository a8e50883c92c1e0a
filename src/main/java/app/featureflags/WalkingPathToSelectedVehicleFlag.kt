/*
 * Declares a feature flag identified by the key string passed to FeatureFlag.
 */
package app.featureflags

import featureflags.FeatureFlag

object WalkingPathToSelectedVehicleFlag : FeatureFlag("enable_walking_path_to_selected_vehicle")
