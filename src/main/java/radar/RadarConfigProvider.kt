package radar

import app.featureflags2.RadarV2RetentionFeature
import domain.RadarConfig
import featureflags.FeatureFlagUseCase

/** The radar's configuration from the feature flags. */
class RadarConfigProvider(private val featureFlagUseCase: FeatureFlagUseCase) : RadarConfig {
    override fun isRetentionEnabled(): Boolean = featureFlagUseCase.isEnabled(RadarV2RetentionFeature)
}
