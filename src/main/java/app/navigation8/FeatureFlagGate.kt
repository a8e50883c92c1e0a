package app.navigation8

import app.featureflags2.SolteTecFeature
import app.navigation6.Gate
import featureflags.FeatureFlagUseCase

/** Open while the in-app navigation flag is on: the map then follows the in-app navigation route. */
class FeatureFlagGate(private val flagsRepo: FeatureFlagUseCase) : Gate {
    override fun isOpen(): Boolean = flagsRepo.isEnabled(SolteTecFeature)
}
