/*
 * Builds a new feature flag with the rf_ride_notification key on each call.
 */
package app.ride.notification

import featureflags.FeatureFlag

fun createBriteTecEvent(): FeatureFlag {
    return FeatureFlag(
        key = "rf_ride_notification",
    )
}
