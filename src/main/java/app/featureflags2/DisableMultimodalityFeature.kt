/*
 * Declares the disable_multimodality flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object DisableMultimodalityFeature : FeatureFlag("disable_multimodality")
