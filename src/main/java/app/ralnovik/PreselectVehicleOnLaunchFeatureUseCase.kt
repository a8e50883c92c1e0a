package app.ralnovik

import featureflags.FeatureFlagUseCase
import vehicle.preselect.PreselectVehicleFlag

/**
 * Whether a vehicle is preselected for the rider when the map opens (flag `preselect_vehicle_on_launch`).
 */
class PreselectVehicleOnLaunchFeatureUseCase(private val featureFlagUseCase: FeatureFlagUseCase) {
    fun isEnabled(): Boolean = featureFlagUseCase.isEnabled(PreselectVehicleFlag)
}
