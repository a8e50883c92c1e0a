/*
 * Declares the feat018_feedback_survey_ui flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object FeedbackSurveyUiFeature : FeatureFlag("feat018_feedback_survey_ui")
