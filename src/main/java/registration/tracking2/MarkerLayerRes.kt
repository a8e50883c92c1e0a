package registration.tracking2

import com.aldenor.app.R

/** The layer ids of the vehicle marker drawable. */
object MarkerLayerRes {
    val background: Int = R.id.vehicle_marker_background
    val battery: Int = R.id.vehicle_marker_battery
    val halo: Int = R.id.vehicle_marker_halo
    val trait: Int = R.id.vehicle_marker_trait
    val vehicleType: Int = R.id.vehicle_marker_vehicle_type
}
