package app.res

import featureflags.FeatureFlag
import featureflag.FlagParameter.DecimalFlag
import featureflag.FlagParameter.IntFlag

/**
 * Nighttime and daytime scans have separate maximum durations, both in seconds.
 */
object ZenvoLiaLocationConfig : FeatureFlag("end_ride_camera_location") {
    val maxScanDurationSeconds = IntFlag("max_parking_scan_duration_in_seconds")

    val maxScanDurationNighttimeSeconds = IntFlag("max_parking_scan_duration_in_seconds_nighttime")

    val accuracyThresholdMeters = DecimalFlag("accuracy_threshold_meters")
}
