/*
 * Reports whether zoom is enabled by checking VehicleBffFlag through the injected feature-flag use
 * case.
 */
package app.dalvalia

import featureflags.FeatureFlagUseCase
import app.flags2.VehicleBffFlag

class ZoomFeatureGate(
    private val featureFlagUseCase: FeatureFlagUseCase,
) {
    fun isZoomEnabled(): Boolean = featureFlagUseCase.isEnabled(VehicleBffFlag)
}
