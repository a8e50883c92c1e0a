/*
 * Declares the feat014_shop_end_ride_ad flag with one string parameter keyed ad_type.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object ShopEndRideAdFeature : FeatureFlag("feat014_shop_end_ride_ad") {

    /**
     * Flag: ad_type
     */
    val adType = FeatureFlagParameter.StringParameter("ad_type")
}
