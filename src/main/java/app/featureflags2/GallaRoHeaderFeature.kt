/*
 * Declares the enable_in_ride_header flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object GallaRoHeaderFeature : FeatureFlag("enable_in_ride_header")
