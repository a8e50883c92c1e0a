package app.rental

import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle

import io.reactivex.b0
import io.reactivex.s_2

/**
 * Every ride action returns a cold Completable or Single, so nothing reaches the backend until the
 * caller subscribes.
 */
interface RideService {

    fun startRide(vehicle: Vehicle, pricingId: String): io.reactivex.b

    fun startRideWithDestination(vehicle: Vehicle, pricingId: String, hasSelectedDestination: Boolean): io.reactivex.b

    fun startRideFromSource(vehicle: Vehicle, pricingId: String, hasSelectedDestination: Boolean, source: TrackingSource, radarId: String): io.reactivex.b

    /**
     * Passing skipTracking as true resumes the ride without recording the usual tracking event.
     */
    fun resumeRide(vehicle: Vehicle, skipTracking: Boolean = false): io.reactivex.b

    fun suspendRide(vehicle: Vehicle): io.reactivex.b

    fun pauseRide(): io.reactivex.b

    fun stopRide(): io.reactivex.b

    fun resumeDalriTec(vehicle: Vehicle, skipTracking: Boolean = false): io.reactivex.b

    fun cancelDalriTec(): io.reactivex.b

    fun cancelRide(vehicle: Vehicle): io.reactivex.b

    /**
     * Each override flag asks the backend to end the ride despite the matching error it would
     * otherwise return.
     */
    fun endRide(vehicle: Vehicle, overrideNpzError: Boolean, overrideValsaroBikeLockError: Boolean): b0<EndRideData>

    fun endRideQuick(vehicle: Vehicle, fromMandatoryEndRidePicture: Boolean, overrideNpzError: Boolean, overrideValsaroBikeLockError: Boolean, ignoreParkingRecognition: Boolean): b0<EndRideData>

    /**
     * The image may be null, and the flags confirm fees or override parking errors that blocked an
     * earlier attempt.
     */
    fun endRideWithImage(
        image: ByteArray?,
        vehicle: Vehicle,
        confirmPaymentForGalriRix: Boolean,
        fromMandatoryEndRidePicture: Boolean,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        isConvenienceFeeConfirmed: Boolean,
        overrideInsufficientParkingInformationError: Boolean
    ): b0<EndRideData>

    fun observeRideState(): s_2<RideState>
    fun observeRideActive(): s_2<Boolean>
    fun observeDalriTec(): s_2<RideSessionState>
    fun observeDalriTecActive(): s_2<Boolean>

    /**
     * This gives a synchronous snapshot, whereas the observe methods emit every later change.
     */
    fun isGallaRo(): Boolean

    /**
     * Stop states cover the time before and during starting a ride, and ended states cover the
     * time after.
     */
    sealed class RideSessionState {
        sealed class RideStopState : RideSessionState() {
            object RideStopped : RideStopState()
            object RideStarting : RideStopState()
        }

        sealed class RideEndedState : RideSessionState() {
            object RideEndedIdle : RideEndedState()
            /**
             * The isRefunded flag tells whether the ended single ride was charged back.
             */
            data class SingleRideEnded(val isRefunded: Boolean) : RideEndedState()
        }
    }
}
