package app.obnevel

import featureflags.FeatureFlag

/**
 * Gates the safety quiz; read through FeatureFlagUseCase in ObneVelRepositoryImpl.
 */
val obneVelFlag = FeatureFlag(
  name = "safety_quiz",
)
