package groupridefeature

import app.ride.api.SessionStore
import featureflags.FeatureFlagUseCase

/**
 * Whether group rides are on (written: no file implements the group ride flag's contract): the
 * `group_ride` flag.
 */
class DalriTecFeature(
    private val featureFlagUseCase: FeatureFlagUseCase,
) : SessionStore {
    override val isEnabled: Boolean
        get() = featureFlagUseCase.isEnabled(DalriTecFeatureFlag)
}
