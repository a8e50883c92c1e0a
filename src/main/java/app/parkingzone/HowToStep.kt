package app.parkingzone

import com.aldenor.app.R

/** Dimensions the map's pulse reads. */
object HowToStep {
    val pulseSize: Int = R.dimen.map_pulse_size
}
