/*
 * Declares the uk_survey flag with one string parameter keyed version.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object UkSurveyFeature : FeatureFlag("uk_survey") {

    /**
     * Flag: version
     */
    val version = FeatureFlagParameter.StringParameter("version")
}
