package flags

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

/**
 * The DUI prevention game's flag: while on, its payload's time ranges say when the prompt is due;
 * the payload also carries whether it may be skipped, a start hour and the results' two links.
 */
object TimeRangeFlags : FeatureFlag("dui_prevention") {
    val enabledKey = FeatureFlagParameter.FeatureFlagKey("enabled")
    val startHourKey = FeatureFlagParameter.IntParameter("start_hour")
    val dayNameKey = FeatureFlagParameter.StringParameter("day_name")
    val timeZoneKey = FeatureFlagParameter.StringParameter("time_zone")
    val timeRangesKey = FeatureFlagParameter.StringParameter("time_ranges")
}
