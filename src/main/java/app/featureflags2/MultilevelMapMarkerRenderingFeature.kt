/*
 * Declares the multilevel_map_marker_rendering flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object MultilevelMapMarkerRenderingFeature : FeatureFlag("multilevel_map_marker_rendering")
