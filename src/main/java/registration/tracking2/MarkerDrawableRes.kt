/*
 * Drawable ids for the vehicle map marker and its layers. The background, each battery level
 * (full, medium, low) and each vehicle type (scooter, bike) come as a normal and a highlighted
 * pair, and the background also has a highlighted variant with a chevron; bonus has a single
 * image.
 */
package registration.tracking2

import com.aldenor.app.R

/** The vehicle marker's drawable and the art of its layers; an empty layer is transparent. */
object MarkerDrawableRes {
    val vehicleMarker: Int = R.drawable.vehicle_marker
    /**
     * A platform colour resource, not an app drawable, yet still an Int resource id, so it can
     * fill any layer slot the drawables here fill.
     */
    val empty: Int = android.R.color.transparent
    val backgroundNormal: Int = R.drawable.vehicle_marker_background_normal
    val backgroundHighlighted: Int = R.drawable.vehicle_marker_background_highlighted
    val backgroundHighlightedChevron: Int = R.drawable.vehicle_marker_background_highlighted_chevron
    val batteryFullNormal: Int = R.drawable.vehicle_marker_battery_full_normal
    val batteryFullHighlighted: Int = R.drawable.vehicle_marker_battery_full_highlighted
    val batteryMedNormal: Int = R.drawable.vehicle_marker_battery_med_normal
    val batteryMedHighlighted: Int = R.drawable.vehicle_marker_battery_med_highlighted
    val batteryLowNormal: Int = R.drawable.vehicle_marker_battery_low_normal
    val batteryLowHighlighted: Int = R.drawable.vehicle_marker_battery_low_highlighted
    val bonus: Int = R.drawable.vehicle_marker_bonus
    val scooterNormal: Int = R.drawable.vehicle_marker_scooter_normal
    val scooterHighlighted: Int = R.drawable.vehicle_marker_scooter_highlighted
    val bikeNormal: Int = R.drawable.vehicle_marker_bike_normal
    val bikeHighlighted: Int = R.drawable.vehicle_marker_bike_highlighted
}
