/*
 * Declares the enable_refactored_vehicle_selection flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object RefactoredVehicleSelectionFeature : FeatureFlag("enable_refactored_vehicle_selection")
