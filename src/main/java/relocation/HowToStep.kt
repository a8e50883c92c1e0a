package relocation

import featureflags.FeatureFlagUseCase

/**
 * The plainest class the QR scanner module builds (`HowToStep(get())`); nothing reads it yet.
 */
class HowToStep(private val featureFlagUseCase: FeatureFlagUseCase)
