/*
 * Declares a single feature-flag object with the key "preselect_vehicle_on_launch".
 */
package vehicle.preselect

import featureflags.FeatureFlag

object PreselectVehicleFlag : FeatureFlag("preselect_vehicle_on_launch")
