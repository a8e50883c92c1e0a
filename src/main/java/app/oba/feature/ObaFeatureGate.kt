/*
 * Answers ObaContract queries from FeatureFlagGate, checking each flag afresh on every property
 * read.
 */
package app.oba.feature

import app.feature.oba.FeatureFlagGate
import app.feature.oba.ObaFeatureCoordinator
import flags.ObaContract

class ObaFeatureGate(
    private val obaFeaturesUseCase: FeatureFlagGate,
    private val obaInfoBubbleUseCase: ObaFeatureCoordinator
) : ObaContract {
    /**
     * Reflects the main feature flag, separate from the info bubble flag behind isVisible.
     */
    override val isEnabled: Boolean
        get() = obaFeaturesUseCase.isFeatureFlagOn()

    // Both answers come from the features use case
    override val isVisible: Boolean
        get() = obaFeaturesUseCase.isInfoBubbleFeatureOn()
}
