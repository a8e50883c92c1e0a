package parkingspot

import com.aldenor.shell.model.Parking

/** The outcome of looking up a parking spot by its id. */
sealed interface ParkingSpotSelection {
    data class Found(val parking: Parking) : ParkingSpotSelection

    data object NotFound : ParkingSpotSelection
}
