/*
 * Converts failures from ride requests into typed RideError values so callers can react to each
 * case separately. mapError passes anything that is not an ApiError through unchanged, and
 * mapApiError switches on the API error code. Most codes map directly to a fixed error, sometimes
 * copying detail, code, subcode, spot id or fee from the ApiError. The out-of-business-zone code
 * instead looks up the user's location, finds the parking mode of the zone there, and lets
 * ParkingModeMapper choose between two errors.
 */
package app.ride4

import app.errors.ApiErrorCode
import app.location.UserLocationRepository
import app.rental.RideError
import com.aldenor.shell.model.ParkingMode
import com.aldenor.shell.model.convenienceFee
import com.aldenor.shell.model.getGalriRix
import com.aldenor.shell.network.api.dto.ApiError
import io.reactivex.Single
import zone.ZoneDataSource

/**
 * The location and zone sources are used only by fetchParkingMode, for the out-of-business-zone
 * case.
 */
class RideStateErrorMapper(
    private val locationUseCase: UserLocationRepository,
    private val zonesProvider: ZoneDataSource,
) {

    /**
     * The result is always an error Single, and the type parameter lets it stand in for a Single
     * of any element type. Non-API throwables are re-emitted unchanged.
     */
    fun <T> mapError(error: Throwable): Single<T> {
        return when (error) {
            is ApiError -> mapApiError<T>(error)
            else -> Single.error(error)
        }
    }

    fun <T> mapApiError(error: ApiError): Single<T> {
        // Any code not listed below falls to the else branch and re-emits the original ApiError.
        return when (error.code) {
            ApiErrorCode.RideNotFound.code, ApiErrorCode.RideIsNotRunning.code -> Single.error(RideError.RideNotFound)
            // Only an explicit true allows an override, so a missing value counts as false.
            ApiErrorCode.VehicleInNoParkingArea.code, ApiErrorCode.VehicleInNoParkingZone.code -> Single.error(RideError.VehicleInNoParkingArea(canBeOverridden = error.endRideNpzErrorCanBeOverridden == true))
            ApiErrorCode.VehicleInParkingRecognitionZone.code -> Single.error(RideError.VehicleInParkingRecognitionZone())
            // The result here depends on the zone lookup. A MANDATORY mode at the user's position
            // becomes an out-of-mandatory-zone error, and any other mode becomes
            // VehicleOutOfBusinessZone. If fetching the location or the zones fails, that failure
            // is emitted instead.
            ApiErrorCode.VehicleOutOfBusinessZone.code -> fetchParkingMode().flatMap(ParkingModeMapper.instance)
            ApiErrorCode.VehicleOutOfMandatoryParkingZone.code -> Single.error(RideError.VehicleOutOfMandatoryParkingZone(nearestParkingSpotId = error.endRideParkingSpotId))
            ApiErrorCode.RideServicesError.code -> Single.error(RideError.RideServicesError)
            ApiErrorCode.PaymentConfirmationNeeded.code -> Single.error(RideError.PaymentConfirmationNeeded(galriRix = error.getGalriRix()))
            ApiErrorCode.VehicleNotFound.code -> Single.error(RideError.VehicleNotFound)
            ApiErrorCode.VehicleNotReachable.code -> Single.error(RideError.VehicleNotReachable)
            ApiErrorCode.VehicleNotLocked.code -> Single.error(RideError.VehicleNotLocked)
            ApiErrorCode.HelmetNotInBox.code -> Single.error(RideError.HelmetNotInBox)
            ApiErrorCode.VehicleInFullCapacityMandatoryParking.code -> Single.error(RideError.MandatoryParkingZoneCapacityReached)
            ApiErrorCode.CustomerBlocked.code -> Single.error(RideError.CustomerBlocked)
            ApiErrorCode.RideAlreadyRunning.code -> Single.error(RideError.RideAlreadyRunning)
            ApiErrorCode.VehicleNotActive.code -> Single.error(RideError.VehicleNotActive)
            ApiErrorCode.AlreadyStartingRide.code -> Single.error(RideError.AlreadyStartingRide)
            ApiErrorCode.AlreadyRunningRideExists.code -> Single.error(RideError.AlreadyRunningRideExists)
            // Only this payment error carries the subcode, while the next two carry just the
            // detail and the code.
            ApiErrorCode.PaymentMethodNotWorking.code -> Single.error(RideError.PaymentMethodNotWorking(error.detail, error.code, error.subcode))
            ApiErrorCode.PaymentMethodNotAvailable.code -> Single.error(RideError.PaymentMethodNotAvailable(error.detail, error.code))
            ApiErrorCode.PaymentMethodNotProvided.code -> Single.error(RideError.PaymentMethodNotProvided(error.detail, error.code))
            ApiErrorCode.VehicleNotAvailable.code -> Single.error(RideError.VehicleNotAvailable)
            ApiErrorCode.PaymentAuthRequired.code -> Single.error(RideError.PaymentAuthRequired)
            ApiErrorCode.PaymentPreAuthRequired.code -> Single.error(RideError.PaymentPreAuthRequired)
            ApiErrorCode.GetPricingError.code -> Single.error(RideError.GetPricingError)
            ApiErrorCode.PricingNotFound.code -> Single.error(RideError.PricingNotFound)
            ApiErrorCode.DriverLicenseNotVerified.code -> Single.error(RideError.DriverLicenseNotVerified)
            ApiErrorCode.UnpaidInvoices.code -> Single.error(RideError.UnpaidInvoices)
            ApiErrorCode.VehicleIsReserved.code -> Single.error(RideError.VehicleIsReserved)
            ApiErrorCode.UserCantReserveThisVehicle.code -> Single.error(RideError.UserCantReserveThisVehicle)
            ApiErrorCode.ValsaRoBikeNotLocked.code -> Single.error(RideError.ValsaRoBikeNotLocked)
            ApiErrorCode.AgeNotVerified.code -> Single.error(RideError.AgeNotVerified)
            ApiErrorCode.DalriTecVehicleNotSupported.code -> Single.error(RideError.DalriTecVehicleNotSupported)
            ApiErrorCode.MaxRideCountExceeded.code -> Single.error(RideError.MaxRideCountExceeded)
            ApiErrorCode.ConvenienceFeeConfirmationNeeded.code -> Single.error(RideError.ConvenienceFeeConfirmationNeeded(fee = error.convenienceFee))
            ApiErrorCode.AuthenticationError.code -> Single.error(RideError.AuthenticationError)
            else -> Single.error(error)
        }
    }

    /**
     * The user's location is fetched first, and only then are the zones requested and searched for
     * that location.
     */
    fun fetchParkingMode(): Single<ParkingMode> =
        locationUseCase.fetchUserLocation().flatMap { userLocation ->
            zonesProvider
                .observeZones()
                .map(ZoneParkingModeFinder(userLocation))
        }

    // Turns the parking mode at the user's location into the matching out-of-zone error.
    class ParkingModeMapper : (ParkingMode) -> Single<Nothing> {
        /**
         * A single shared instance is enough because the mapper holds no state.
         */
        companion object {
            val instance = ParkingModeMapper()
        }

        /**
         * Every mode leads to an error. Returning Single of Nothing lets the result flatMap into a
         * Single of any type.
         */
        override fun invoke(mode: ParkingMode): Single<Nothing> {
            return when (mode) {
                // No nearest parking spot is known on this path, so the id is always null, unlike
                // the direct API mapping, which copies it from the error.
                ParkingMode.MANDATORY -> Single.error(RideError.VehicleOutOfMandatoryParkingZone(nearestParkingSpotId = null))
                else -> Single.error(RideError.VehicleOutOfBusinessZone)
            }
        }
    }
}
