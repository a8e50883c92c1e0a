package app.obnevel

import featureflags.FeatureFlag

/**
 * Gates the safety quiz; read through FeatureFlagUseCase in ObneVelRepositoryImpl.
 */
val obneVelFlag = FeatureFlag(
  key = "safety_quiz",
)
