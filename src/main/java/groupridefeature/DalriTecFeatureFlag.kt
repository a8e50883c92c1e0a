package groupridefeature

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

/**
 * Group rides: the largest group, and the vehicle types a group may take (a JSON `ModalityConfig`).
 */
object DalriTecFeatureFlag : FeatureFlag("group_ride") {
    val maxGroupSizeKey = FeatureFlagParameter.IntParameter("max_group_size")
    val modalityConfigKey = FeatureFlagParameter.StringParameter("modality_config")
}
