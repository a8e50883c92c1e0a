/*
 * Names the convenience_fee flag and the is_penalty parameter that ConvenienceFeeFlagChecker
 * reads.
 */
package app.convenience.fee

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object ConvenienceFeeFlagDefinition : FeatureFlag("convenience_fee") {
    val penaltyKey = FeatureFlagParameter.FeatureFlagKey("is_penalty")
}
