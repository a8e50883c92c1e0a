/*
 * Declares the convenience_fee feature flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object ConvenienceFeeFeature : FeatureFlag("convenience_fee")
