/*
 * Declares the feat024_ARS_survey_V2_retention flag as a parameterless singleton.
 */
package app.featureflags2

import featureflags.FeatureFlag

object ArsSurveyV2RetentionFeature : FeatureFlag("feat024_ARS_survey_V2_retention")
