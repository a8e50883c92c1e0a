/*
 * Declares the enable_map_3d feature flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object Map3dFeature : FeatureFlag("enable_map_3d")
