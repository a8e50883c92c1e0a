/*
 * Internal holder of a user location repository and a parking repository, with no methods.
 */
package app.ride

import app.location.UserLocationRepository
import com.aldenor.parking.ParkingRepository

internal class ParkingLocationHolder(
    private val locationUseCase: UserLocationRepository,
    private val parkingRepository: ParkingRepository
)
