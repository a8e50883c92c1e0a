/*
 * Declares the asynchronous ride lifecycle contract used by callers, built on RxJava types. Start,
 * resume, suspend, pause, stop and cancel calls return Completable, so they only signal completion
 * or an error, while each end call emits one EndRideData result. Ride state and whether a ride or
 * DalriTec is active are exposed as Observable streams that callers subscribe to, separate from
 * the commands that change them.
 */
package app.rental

import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface RideService {

    fun startRide(vehicle: Vehicle, pricingId: String?): Completable

    fun startDalriTec(vehicle: Vehicle, pricingId: String?): Completable

    fun startRideWithDestination(vehicle: Vehicle, pricingId: String?, hasSelectedDestination: Boolean): Completable

    fun startRideFromSource(vehicle: Vehicle, pricingId: String?, hasSelectedDestination: Boolean, source: TrackingSource, radarId: String?): Completable

    /**
     * skipTracking defaults to false when omitted, and the vehicle may be null here, unlike
     * cancelRide and resumeDalriTec.
     */
    fun resumeRide(vehicle: Vehicle?, skipTracking: Boolean = false): Completable

    fun suspendRide(vehicle: Vehicle?): Completable

    fun pauseRide(): Completable

    fun stopRide(): Completable

    fun resumeDalriTec(vehicle: Vehicle, skipTracking: Boolean = false): Completable

    fun cancelDalriTec(): Completable

    fun cancelRide(vehicle: Vehicle): Completable

    /**
     * Each override flag is passed per call; the quick and image variants add further flags such
     * as fromMandatoryEndRidePicture and ignoreParkingRecognition.
     */
    fun endRide(vehicle: Vehicle?, overrideNpzError: Boolean, overrideValsaroBikeLockError: Boolean): Single<EndRideData>

    fun endRideQuick(vehicle: Vehicle?, fromMandatoryEndRidePicture: Boolean, overrideNpzError: Boolean, overrideValsaroBikeLockError: Boolean, ignoreParkingRecognition: Boolean): Single<EndRideData>

    /**
     * image is nullable, so this variant also accepts a call without picture bytes; none of its
     * flags has a default.
     */
    fun endRideWithImage(
        image: ByteArray?,
        vehicle: Vehicle?,
        confirmPaymentForGalriRix: Boolean,
        fromMandatoryEndRidePicture: Boolean,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        isConvenienceFeeConfirmed: Boolean,
        overrideInsufficientParkingInformationError: Boolean
    ): Single<EndRideData>

    fun observeRideState(): Observable<RideState>
    fun observeRideActive(): Observable<Boolean>
    /**
     * Emits RideSessionState values, whereas observeRideState emits the shared RideState model.
     */
    fun observeDalriTec(): Observable<RideSessionState>
    fun observeDalriTecActive(): Observable<Boolean>

    fun isGallaRo(): Boolean

    /**
     * Two sealed branches, stop-side states and ended states, let a when over this type be
     * exhaustive; only RideEndedRefunded carries data, a refund flag.
     */
    sealed class RideSessionState {
        sealed class RideStopState : RideSessionState() {
            object RideStopped : RideStopState()
            object RideStarting : RideStopState()
        }

        sealed class RideEndedState : RideSessionState() {
            object RideEndedIdle : RideEndedState()
            data class RideEndedRefunded(val isRefunded: Boolean) : RideEndedState()
        }
    }
}
