/*
 * Declares the missing_payment_map_card flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object MissingPaymentMapCardFeature : FeatureFlag("missing_payment_map_card")
