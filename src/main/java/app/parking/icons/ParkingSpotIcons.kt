package app.parking.icons

import com.aldenor.app.R

/** The icon of a selected parking spot: a full one, a bonus one, any other. */
object ParkingSpotIcons {
    val full = R.drawable.parking_spot_full
    val bonus = R.drawable.parking_spot_bonus
    val regular = R.drawable.parking_spot_regular
}
