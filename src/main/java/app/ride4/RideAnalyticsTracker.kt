/*
 * Turns ride and reservation lifecycle calls into analytics events: most public methods build one
 * named event through logEvent and fill it with vehicle, user location, error and group-ride
 * fields through private AnalyticsEvent extensions. A value stored in rideSession with setCityName
 * links these events, because rentalId() copies it into rental_id. Reservation start, ride start
 * and syncRideId set it, and successful cancel and done methods clear it after logging. Ride-end
 * events also read zenvoLiaLocationRepository for coordinates and for the ride_ended_via value. A
 * few methods also send plain event names to firebaseTracker, abTestingWrapper or
 * optimizelyExperimentTracker.
 */
package app.ride4

import abtesting.AbTestingWrapper
import analytics2.AnalyticsEvent
import app.auth3.AuthRepository
import com.aldenor.shell.model.ZenvoLiaLocationResult
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import app.ride.endcamera.ZenvoLiaState
import experiments.OptimizelyExperimentTracker
import featureflags.FeatureFlagUseCase
import app.rental.RideDoneCallback
import app.rental.RideDoneCallback.DalriTecTrackingData
import app.rental.RideError
import app.rental.TrackingSource
import retrofit2.HttpException
import app.camera4.AnalyticsScreen
import analytics2.LocationTracker
import app.analytics2.AnalyticsTracker
import app.analytics2.EventTracker

/**
 * Besides the on-methods called directly, rideDoneUnsuccessful is reached through the
 * RideDoneCallback interface.
 */
class RideAnalyticsTracker(
    private val brazeTracker: AnalyticsTracker,
    private val firebaseTracker: EventTracker,
    private val authenticationUseCase: AuthRepository,
    private val zenvoLiaLocationRepository: ZenvoLiaState,
    private val abTestingWrapper: AbTestingWrapper,
    private val optimizelyExperimentTracker: OptimizelyExperimentTracker,
    private val featureFlagUseCase: FeatureFlagUseCase,
) : AnalyticsScreen(), RideDoneCallback {

    override val screenName = "Booking"

    /** Called on each activity resume; it sends nothing. */
    fun trackPlaceholder() {}

    /**
     * A getter, so locationTracker is read again on every access rather than captured once.
     */
    private val rideSession get() = locationTracker
    private val LocationTracker.userLocation get() = getUserLocation()
    private val LocationTracker.cityName get() = getCityName()
    private val LocationTracker.cityInfoName get() = getCityInfoName()

    /**
     * The builder lambda runs with the new AnalyticsEvent as receiver, which lets the extension
     * helpers below be called bare inside each block.
     */
    private fun logEvent(name: String, builder: AnalyticsEvent.() -> Unit) = track(name, builderAction = builder)
    private fun AnalyticsEvent.vehicle(vehicle: Vehicle?) = setVehicle(vehicle)
    private fun AnalyticsEvent.userLocation(location: UserLocation) = setUserLocation(location)
    /**
     * Null values are dropped, so a missing value leaves the key out of the event instead of
     * storing null; for example put("city", null) adds nothing.
     */
    private fun AnalyticsEvent.put(key: String, value: Any?) { value?.let { putExtra(key, it) } }

    /**
     * rentalId() runs inside the event before clearCityName below, so this event still carries the
     * rental_id that the clear then removes.
     */
    fun onReservationCancelled(vehicle: Vehicle?) {
        logEvent("Reservation Cancelled - Successful") {
            vehicle(vehicle)
            rentalId()
        }
        rideSession.clearCityName()
    }

    fun onReservationCancelFailed(vehicle: Vehicle?, error: Throwable) {
        logEvent("Reservation Cancelled - Unsuccessful") {
            vehicle(vehicle)
            rentalId()
            errorMessage(error)
        }
    }

    fun onReservationStarted(
        vehicle: Vehicle?,
        rideId: String,
        source: TrackingSource,
        radarId: String?
    ) {
        // Stored before logging, so the rental_id of this event is the new rideId.
        rideSession.setCityName(rideId)
        logEvent("Reservation Started - Successful") {
            vehicle(vehicle)
            rentalId()
            put("source", source.trackingValue)
            radarId?.let { put("radar_id", it) }
        }
    }

    fun onReservationStartFailed(
        vehicle: Vehicle?,
        error: Throwable,
        source: TrackingSource,
        radarId: String?
    ) {
        logEvent("Reservation Started - Unsuccessful") {
            vehicle(vehicle)
            rentalId()
            errorMessage(error)
            put("source", source.trackingValue)
            radarId?.let { put("radar_id", it) }
        }
    }

    fun onRideStarted(
        vehicle: Vehicle,
        rideId: String,
        isNavigation: Boolean,
        hasReservedBeforeStart: Boolean,
        dalriTecTrackingData: DalriTecTrackingData? = null,
    ) {
        // Like the reservation start, this replaces the stored value before logEvent reads it for
        // rental_id.
        rideSession.setCityName(rideId)
        logEvent("Ride Started - Successful") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            put("is_navigation_ride", isNavigation)
            put("is_bonus_pickup", vehicle.isDalvaLia)
            put("has_reserved", hasReservedBeforeStart)
            // Start events always send is_group_ride, as false when no group data is given,
            // whereas the done events below omit the key entirely in that case.
            put("is_group_ride", dalriTecTrackingData != null)
            dalriTecTrackingData?.let { put("group_ride_number", it.dalriTecNumber) }
            dalriTecTrackingData?.dalriTecId?.let { put("group_ride_id", it) }
            rentalId()
        }
        // These three calls run only after the main event has been built and sent.
        firebaseTracker.track("ride_started")
        rideSession.sendLocationToBraze()
        abTestingWrapper.track("intercom_ride_started")
    }

    fun onRideStartFailed(
        vehicle: Vehicle,
        error: Throwable,
        isNavigation: Boolean,
        hasReservedBeforeStart: Boolean = false,
        dalriTecTrackingData: DalriTecTrackingData? = null,
    ) {
        logEvent("Ride Started - Unsuccessful") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            errorMessage(error)
            put("is_navigation_ride", isNavigation)
            put("is_bonus_pickup", vehicle.isDalvaLia)
            put("has_reserved", hasReservedBeforeStart)
            put("is_group_ride", dalriTecTrackingData != null)
            dalriTecTrackingData?.let { put("group_ride_number", it.dalriTecNumber) }
            dalriTecTrackingData?.dalriTecId?.let { put("group_ride_id", it) }
        }
    }

    /**
     * Pause and resume pairs differ only in event name and, on failure, error_message.
     */
    fun onPauseRentalSuccess(
        vehicle: Vehicle?
    ) {
        logEvent("Pause Rental - Successful") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            rentalId()
        }
    }

    fun onPauseRentalFailure(
        vehicle: Vehicle?,
        error: Throwable
    ) {
        logEvent("Pause Rental - Unsuccessful") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            errorMessage(error)
            rentalId()
        }
    }

    fun onResumeRentalSuccess(
        vehicle: Vehicle?
    ) {
        logEvent("Resume Rental - Successful") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            rentalId()
        }
    }

    fun onResumeRentalFailure(
        vehicle: Vehicle?,
        error: Throwable
    ) {
        logEvent("Resume Rental - Unsuccessful") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            errorMessage(error)
            rentalId()
        }
    }

    fun onRideDone(
        vehicle: Vehicle?,
        isMandatoryEndRidePhoto: Boolean,
        dalriTecTrackingData: DalriTecTrackingData?,
        hasConvenienceFee: Boolean,
        hasParkingPenalty: Boolean
    ) {
        // Fields go in the order the block calls the helpers; endLocation and cameraLocation may
        // each add nothing when their source has no data.
        logEvent("Ride Done - Successful") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            endLocation()
            cameraLocation()
            put("mandatory_end_ride_photo", isMandatoryEndRidePhoto)
            // The flag is read when the event is built, so the value reflects the flag state at
            // ride end.
            put("beginner_mode_v2_enabled", featureFlagUseCase.isEnabled(GalvaRenV2Flag))
            put("is_convenience_fee", hasConvenienceFee)
            put("is_parking_penalty", hasParkingPenalty)
            rentalId()
            dalriTecTrackingData?.let {
                put("is_group_ride", true)
                put("group_ride_number", it.dalriTecNumber)
                it.dalriTecId?.let { id ->
                    put("group_ride_id", id)
                }
            }
        }
        // Cleared only after the event above has read rental_id; moving this line earlier would
        // send the event without it.
        rideSession.clearCityName()
        rideSession.sendLocationToBraze()
        brazeTracker.setUserId("Braze Ride Done - Successful")
        optimizelyExperimentTracker.trackExperiment()
    }

    fun onRideDoneNotCharged(
        vehicle: Vehicle?,
        dalriTecTrackingData: DalriTecTrackingData?
    ) {
        // Unlike a successful done, this sends no camera or end-location fields and triggers no
        // follow-up trackers.
        logEvent("Ride Done - Not Charged") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            rentalId()
            put("beginner_mode_v2_enabled", featureFlagUseCase.isEnabled(GalvaRenV2Flag))
            dalriTecTrackingData?.let {
                put("is_group_ride", true)
                put("group_ride_number", it.dalriTecNumber)
                it.dalriTecId?.let { id ->
                    put("group_ride_id", id)
                }
            }
        }
        rideSession.clearCityName()
    }

    override fun rideDoneUnsuccessful(
        vehicle: Vehicle?,
        error: Throwable,
        isMandatoryEndRidePhoto: Boolean,
        dalriTecTrackingData: DalriTecTrackingData?
    ) {
        // Has the same fields as the successful done event plus error_message, but leaves the
        // stored rental value in place, so a retry keeps the same rental_id.
        logEvent("Ride Done - Unsuccessful") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            cameraLocation()
            endLocation()
            put("mandatory_end_ride_photo", isMandatoryEndRidePhoto)
            put("beginner_mode_v2_enabled", featureFlagUseCase.isEnabled(GalvaRenV2Flag))
            errorMessage(error)
            rentalId()
            dalriTecTrackingData?.let {
                put("is_group_ride", true)
                put("group_ride_number", it.dalriTecNumber)
                it.dalriTecId?.let { id ->
                    put("group_ride_id", id)
                }
            }
        }
    }

    /**
     * Sends the full done event through onRideDone, then the vehicle-type events, then ride_ended;
     * distance is accepted but not read here.
     */
    fun onEndRide(
        endRideData: EndRideData,
        vehicle: Vehicle,
        distance: Int,
        duration: Int,
        isMandatoryEndRidePhoto: Boolean,
        dalriTecTrackingData: DalriTecTrackingData?,
        hasConvenienceFee: Boolean,
        hasParkingPenalty: Boolean
    ) {
        // onRideDone already clears the stored value, so rental_id is captured only in this first
        // event.
        onRideDone(vehicle, isMandatoryEndRidePhoto, dalriTecTrackingData, hasConvenienceFee, hasParkingPenalty)

        trackRideEnded(vehicle, duration)

        firebaseTracker.track("ride_ended")
        rideSession.clearCityName()
    }

    /**
     * city comes from getCityInfoName(); if that returns null, the put helper leaves the key out.
     */
    fun onRideEnded(vehicle: Vehicle?, isMandatoryEndRidePhoto: Boolean, dalriTecTrackingData: DalriTecTrackingData?) {
        logEvent("Ride Ended") {
            vehicle(vehicle)
            userLocation(rideSession.userLocation)
            put("city", rideSession.cityInfoName)
            cameraLocation()
            put("mandatory_end_ride_photo", isMandatoryEndRidePhoto)
            rentalId()
            put("is_group_ride", dalriTecTrackingData != null)
            dalriTecTrackingData?.let { put("group_ride_number", it.dalriTecNumber) }
            dalriTecTrackingData?.let {
                it.dalriTecId?.let { id ->
                    put("group_ride_id", id)
                }
            }
        }
    }

    /**
     * Any other state returns null and leaves the stored value unchanged rather than clearing it.
     */
    fun syncRideId(rideState: RideState) {
        // A group ride is identified by its first ride.
        val rideId = when (rideState) {
            is RideState.ReservedRide -> rideState.id
            is RideState.GallaRo.SingleRide -> rideState.rideDetails.id
            is RideState.GallaRo.DalriTec -> rideState.rides.first().id
            else -> null
        }
        rideId?.let {
            rideSession.setCityName(it)
        }
    }

    /**
     * Adds nothing when no value is stored, for example after a cancel or done has cleared it.
     */
    private fun AnalyticsEvent.rentalId() {
        rideSession.cityName?.let { put("rental_id", it) }
    }

    /**
     * The ride_ended_via key depends only on the result type: a Success whose location is null
     * still reports camera_location but carries no camera coordinates.
     */
    private fun AnalyticsEvent.cameraLocation() {
        when (val location = zenvoLiaLocationRepository.result) {
            is ZenvoLiaLocationResult.Success -> {
                location.zenvoLiaLocation.location?.let {
                    put("camera_lat", it.latitude)
                    put("camera_lng", it.longitude)
                    put("accuracy_m", it.accuracy)
                }
                put("ride_ended_via", "camera_location")
            }
            else -> {
                // Every non-Success result, whatever its kind, is reported as gps.
                put("ride_ended_via", "gps")
            }
        }
        // Sent in both branches, after the when.
        put("parking_spot_fantasmo_enabled", zenvoLiaLocationRepository.isFantasmoEnabled)
    }

    private fun AnalyticsEvent.endLocation() {
        // Both coordinates are added together or neither is.
        zenvoLiaLocationRepository.location?.let {
            put("ride_ended_lat", it.latitude)
            put("ride_ended_lng", it.longitude)
        }
    }

    private fun AnalyticsEvent.errorMessage(error: Throwable) {
        put("error_message", getErrorMessage(error))
    }

    /**
     * Branches are tried in order and the first type that matches wins; the result may be null
     * (for example a RideError whose apiErrorCode is null), in which case error_message is
     * omitted. An HttpException with code 404 gives "Http error: 404"; any other Throwable falls
     * back to its message, then to toString().
     */
    private fun getErrorMessage(error: Throwable): String? {
        return when (error) {
            is RideError.PaymentMethodNotWorking -> error.subcode ?: error.code
            is RideError -> error.apiErrorCode
            is ApiError -> error.code
            is HttpException -> "Http error: ${error.code()}"
            is NetworkError -> "Network error: ${error.errorCode} (${error.name})"
            else -> error.message ?: error.toString()
        }
    }

    private fun trackRideEnded(vehicle: Vehicle, duration: Int) {
        // Types other than SCOOTER and EBIKE send no type-specific event.
        when (vehicle.type) {
            Vehicle.Type.SCOOTER -> trackScooterRideEnded(duration)
            Vehicle.Type.EBIKE -> trackEBikeRideEnded(duration)
            else -> {}
        }
    }

    /**
     * Always sends the scooter ride-ended event; the two extra events go out only when duration is
     * exactly 1.
     */
    private fun trackScooterRideEnded(duration: Int) {
        firebaseTracker.track("ride_ended_e_scooter")
        if (duration == 1) {
            firebaseTracker.track("first_ride_e_scooter")
            firebaseTracker.track("first_ride")
        }
    }

    /**
     * Same pattern as the scooter variant with e-bike event names; first_ride is shared between
     * both.
     */
    private fun trackEBikeRideEnded(duration: Int) {
        firebaseTracker.track("ride_ended_e_bike")
        if (duration == 1) {
            firebaseTracker.track("first_ride_e_bike")
            firebaseTracker.track("first_ride")
        }
    }
}
