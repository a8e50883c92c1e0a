/*
 * Declares the in_app_navigation flag with Variant parameters autocomplete, ebikes and escooters
 * and a string parameter terms_link, each identified by the exact key string shown beside it.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object SolteTecFeature : FeatureFlag("in_app_navigation") {

    /**
     * Flag: autocomplete
     */
    val autocomplete = FeatureFlagParameter.Variant("autocomplete")

    /**
     * Flag: terms_link
     */
    val terms_link = FeatureFlagParameter.StringParameter("terms_link")
    /**
     * Flag: ebikes
     */
    val ebikes = FeatureFlagParameter.Variant("ebikes")

    /**
     * Flag: escooters
     */
    val escooters = FeatureFlagParameter.Variant("escooters")
}
