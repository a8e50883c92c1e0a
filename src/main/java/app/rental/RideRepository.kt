/*
 * Declares the ride lifecycle as RxJava calls. Starting, pausing and resuming a ride each yield a
 * RideState. Location reports and reservation cancellation only complete or fail. Ending a ride,
 * with or without a photo, yields EndRideData. Each call takes a rideId, except startRide, which
 * works from a vehicleId and an optional pricingId.
 */
package app.rental

import com.aldenor.shell.model.ZenvoLiaLocation
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import io.reactivex.Completable
import io.reactivex.Single

interface RideRepository {
    fun reportRideLocation(rideId: String, location: Location): Completable

    fun startRide(location: Location, vehicleId: String, pricingId: String?): Single<RideState>

    /**
     * Differs from endRide in two ways: it sends the raw image bytes, and it takes
     * overrideInsufficientParkingInformationError where endRide takes ignoreParkingRecognition.
     */
    fun endRideWithPhoto(
        image: ByteArray,
        location: UserLocation,
        rideId: String,
        confirmPaymentForGalriRix: Boolean,
        zenvoLiaLocation: ZenvoLiaLocation,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        isConvenienceFeeConfirmed: Boolean,
        overrideInsufficientParkingInformationError: Boolean,
    ): Single<EndRideData>

    fun endRide(
        location: UserLocation,
        rideId: String,
        confirmPaymentForGalriRix: Boolean,
        zenvoLiaLocation: ZenvoLiaLocation,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        isConvenienceFeeConfirmed: Boolean,
        ignoreParkingRecognition: Boolean,
    ): Single<EndRideData>

    /**
     * @param storedDalriTecId: Optional group ride ID
     */
    fun pauseRide(rideId: String, storedDalriTecId: String? = null): Single<RideState>

    /**
     * @param storedDalriTecId: Optional group ride ID
     */
    fun resumeRide(rideId: String, storedDalriTecId: String? = null): Single<RideState>

    /**
     * Completes without a value and needs the caller's current location along with the rideId.
     */
    fun cancelReservation(rideId: String, location: Location): Completable
}
