/*
 * Declares the feat003_PricingTeam_DrateZo flag with one string parameter keyed new_until.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object DrateZoFeature : FeatureFlag("feat003_PricingTeam_DrateZo") {

    /**
     * Flag: new_until
     */
    val newUntil = FeatureFlagParameter.StringParameter("new_until")
}
