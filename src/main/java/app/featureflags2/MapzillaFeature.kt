/*
 * Declares the mapzilla feature flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object MapzillaFeature : FeatureFlag("mapzilla")
