/*
 * Declares the pricing_payg_elasticity flag with one string parameter keyed pricing_id.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object PricingPaygElasticityFeature : FeatureFlag("pricing_payg_elasticity") {

    /**
     * Flag: pricing_id
     */
    val pricing_id = FeatureFlagParameter.StringParameter("pricing_id")
}
