/*
 * Declares the paypal feature flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object PaypalFeature : FeatureFlag("paypal")
