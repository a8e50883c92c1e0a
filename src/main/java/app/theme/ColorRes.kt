package app.theme

import com.aldenor.app.R

/** Colours of the vehicle markers' halos; no halo is transparent. */
object ColorRes {
    val haloNone: Int = android.R.color.transparent
    val haloGreen: Int = R.color.vehicle_marker_halo_green
    val haloBlue: Int = R.color.vehicle_marker_halo_blue
    val haloYellow: Int = R.color.vehicle_marker_halo_yellow
    val haloOrange: Int = R.color.vehicle_marker_halo_orange
    val haloPurple: Int = R.color.vehicle_marker_halo_purple
}
