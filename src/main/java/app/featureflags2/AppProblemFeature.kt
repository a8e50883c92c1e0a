/*
 * Declares the app_problem feature flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object AppProblemFeature : FeatureFlag("app_problem")
