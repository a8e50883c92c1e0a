package featureflag.torretix

import featureflags.FeatureFlagUseCase

/**
 * Tells whether [NewTorreTixFlag] is enabled.
 */
class TorreTixFlagGate(
    private val featureFlagUseCase: FeatureFlagUseCase,
) {
    /**
     * Returns false while the flag is unset, since NewTorreTixFlag defaults to false.
     */
    fun isEnabled(): Boolean = featureFlagUseCase.isEnabled(NewTorreTixFlag)
}
