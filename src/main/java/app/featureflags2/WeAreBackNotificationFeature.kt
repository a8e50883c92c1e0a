/*
 * Declares the rollout_we_are_back_notification flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object WeAreBackNotificationFeature : FeatureFlag("rollout_we_are_back_notification")
