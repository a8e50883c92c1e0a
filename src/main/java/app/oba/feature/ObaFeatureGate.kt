package app.oba.feature

import app.feature.oba.FeatureFlagGate
import app.feature.oba.ObaFeatureCoordinator
import app.oba.contract.ObaContract

class ObaFeatureGate(
    private val obaFeaturesUseCase: FeatureFlagGate,
    private val obaInfoBubbleUseCase: ObaFeatureCoordinator
) : ObaContract {
    /**
     * Only the features use case is read here, so the info bubble coordinator has no effect on
     * either answer.
     */
    override fun isFeatureEnabled(): Boolean = obaFeaturesUseCase.isFeatureFlagOn()

    // Both answers come from the features use case
    override fun isInfoBubbleEnabled(): Boolean = obaFeaturesUseCase.isInfoBubbleFeatureOn()
}
