/*
 * Declares the telesign feature flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object TelesignFeature : FeatureFlag("telesign")
