/*
 * Decides where the end-of-ride location comes from and emits a single LocationSource through an
 * RxJava Single. resolveLocation checks AR support first, then, unless told to skip it, whether a
 * parking spot is nearby. Only after those checks does it call resolveVpsLocation for
 * camera-location availability.
 */
package com.aldenor.endridecameralocation

import app.res.ArCoreAvailabilityChecker
import app.res.CameraLocationAvailabilityChecker
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single

class EndRideLocationResolver(
    private val arCoreUseCase: ArCoreAvailabilityChecker,
    private val parkingContract: ParkingContract,
    private val vpsAvailabilityUseCase: CameraLocationAvailabilityChecker
) {

    fun resolveLocation(
        skipParkingSpotProximityCheck: Boolean,
        vehicleType: Vehicle.Type
    ): Single<LocationSource> = when {
        // Without AR support this returns NO_AR at once and calls neither the parking nor the
        // availability checker.
        !arCoreUseCase.isArCoreSupported() -> Single.just(LocationSource.NO_AR)
        // This branch has no error fallback, so a failure in the availability check reaches the
        // subscriber.
        skipParkingSpotProximityCheck -> resolveVpsLocation()
        else -> {
            // The error fallback below covers the whole flatMap chain. A nearby spot with
            // availability true gives END_RIDE_CAMERA_LOCATION. No spot gives GPS. A failure in
            // either call also gives GPS.
            parkingContract
                .checkParkingSpotNearby(vehicleType)
                .flatMap { isThereParkingSpotNearby ->
                    if (isThereParkingSpotNearby) {
                        resolveVpsLocation()
                    } else {
                        Single.just(LocationSource.GPS)
                    }
                }
                .onErrorReturnItem(LocationSource.GPS)
        }
    }

    /**
     * A true availability result maps to END_RIDE_CAMERA_LOCATION, and false maps to GPS.
     */
    private fun resolveVpsLocation(): Single<LocationSource> =
        vpsAvailabilityUseCase
            .checkCameraLocationAvailable()
            .map { isVpsAvailable ->
                if (isVpsAvailable) {
                    LocationSource.END_RIDE_CAMERA_LOCATION
                } else {
                    LocationSource.GPS
                }
            }

    enum class LocationSource {
        END_RIDE_CAMERA_LOCATION,
        GPS,
        NO_AR
    }
}
