/*
 * Declares the feature flag keyed end_ride_camera_location and its parameters: two integer
 * scan-duration limits in seconds, one for nighttime, and a double accuracy threshold in meters.
 */
package app.res

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter.DoubleKey
import featureflags.FeatureFlagParameter.IntKey

object ZenvoLiaLocationConfig : FeatureFlag("end_ride_camera_location") {
    val maxScanDurationSeconds = IntKey("max_parking_scan_duration_in_seconds")

    val maxScanDurationNighttimeSeconds = IntKey("max_parking_scan_duration_in_seconds_nighttime")

    val accuracyThresholdMeters = DoubleKey("accuracy_threshold_meters")
}
