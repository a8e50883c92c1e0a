/*
 * Declares the nol_pay feature flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object ZalvoNoFeature : FeatureFlag("nol_pay")
