package app.ride

import featureflags.FeatureFlagUseCase
import app.featureflags2.ValsaroBikeLockErrorOverrideFeature
import app.valsaro.ValsaroBikeNotLockedErrorRepository

/**
 * Tracks the Valsaro "bike not locked" error state across rides through the repository.
 */
class ValsaroLockGuard(
    private val valsaroBikeNotLockedErrorRepository: ValsaroBikeNotLockedErrorRepository,
    private val featureFlagUseCase: FeatureFlagUseCase
) {
    fun getLastRideId(): String {
        return valsaroBikeNotLockedErrorRepository.getLastRideId()
    }

    fun saveRideId(rideId: String) {
        valsaroBikeNotLockedErrorRepository.saveRideId(rideId)
    }

    fun setValsaroLockFlag(isValsaroBikeNotLockError: Boolean) {
        valsaroBikeNotLockedErrorRepository.setLockFlag(isValsaroBikeNotLockError)
    }

    /**
     * Troubleshooting shows only when opened from the guide, the stored state reports locked, and
     * the override flag is on; the first check short-circuits the rest.
     */
    fun shouldShowLockTroubleshooting(fromValsaroLockTroubleshootingGuide: Boolean) =
        fromValsaroLockTroubleshootingGuide &&
            valsaroBikeNotLockedErrorRepository.isLocked() &&
            featureFlagUseCase.isEnabled(ValsaroBikeLockErrorOverrideFeature)

    /**
     * Clears all stored Valsaro state, including the saved ride id and lock flag.
     */
    fun resetValsaroState() = valsaroBikeNotLockedErrorRepository.reset()
}
