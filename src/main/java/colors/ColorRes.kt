package colors

import com.aldenor.app.R

/**
 * Plain colour resources.
 */
object ColorRes {
    @JvmField val white = R.color.white
    @JvmField val zoneWarningSlowTitle = R.color.zone_warning_slow_title
    @JvmField val zoneWarningOutOfBusinessTitle = R.color.zone_warning_out_of_business_title
    @JvmField val DEFAULT_TEXT = R.color.octopus_text
    @JvmField val errorText = R.color.octopusDestructive700
    @JvmField val icon_title_rides_color = R.color.icon_title_rides_color
    @JvmField val icon_title_pickup_color = R.color.icon_title_pickup_color
    @JvmField val sectionBackground = R.color.section_background
}
