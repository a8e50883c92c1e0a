package app.radar.resources

import com.aldenor.app.R

/** The radar's illustrations: the one of the sheet telling that no vehicle was found. */
object RadarImages {
    val vehicleNotFound: Int = R.drawable.radar_vehicle_not_found
}
