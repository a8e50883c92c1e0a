/*
 * Models each failure a ride operation can report as a Throwable subtype, so a case can be thrown
 * and then matched exhaustively with when. Every case passes the code string of its ApiErrorCode
 * entry up as apiErrorCode, which ties a raw server code to a typed case. Payload-free cases are
 * mostly data objects. Cases carrying a fee, payment details, parking data or an override flag are
 * data classes, so their equality compares those fields.
 */
package app.rental

import app.errors.ApiErrorCode
import com.aldenor.shell.model.ConvenienceFee
import com.aldenor.shell.model.GalriRix

/**
 * apiErrorCode is fixed per case. Throwable is built with no message or cause, so getMessage()
 * returns null and the subtype alone carries the meaning.
 */
sealed class RideError(val apiErrorCode: String) : Throwable() {

    /**
     * A data object is a singleton, so matching with == or with is gives the same result.
     */
    data object AgeNotVerified : RideError(
        apiErrorCode = ApiErrorCode.AgeNotVerified.code
    )

    /**
     * fee is nullable, so code that shows the confirmation must also handle a missing fee.
     */
    data class ConvenienceFeeConfirmationNeeded(val fee: ConvenienceFee?) : RideError(
        apiErrorCode = ApiErrorCode.ConvenienceFeeConfirmationNeeded.code
    )

    data object AlreadyStartingRide : RideError(
        apiErrorCode = ApiErrorCode.AlreadyStartingRide.code
    )

    data object DriverLicenseNotVerified : RideError(
        apiErrorCode = ApiErrorCode.DriverLicenseNotVerified.code
    )

    data object UserCantReserveThisVehicle : RideError(
        apiErrorCode = ApiErrorCode.UserCantReserveThisVehicle.code
    )

    data object DalriTecVehicleNotSupported : RideError(
        apiErrorCode = ApiErrorCode.DalriTecVehicleNotSupported.code
    )

    data object RideAlreadyRunning : RideError(
        apiErrorCode = ApiErrorCode.RideAlreadyRunning.code
    )

    data object AlreadyRunningRideExists : RideError(
        apiErrorCode = ApiErrorCode.AlreadyRunningRideExists.code
    )

    data object RideNotFound : RideError(
        apiErrorCode = ApiErrorCode.RideNotFound.code
    )

    /**
     * code is an instance field apart from the fixed apiErrorCode, so two instances can differ in
     * code while sharing apiErrorCode.
     */
    data class PaymentMethodNotAvailable(val detail: String?, val code: String) : RideError(
        apiErrorCode = ApiErrorCode.PaymentMethodNotAvailable.code
    )

    data class PaymentMethodNotProvided(val detail: String?, val code: String) : RideError(
        apiErrorCode = ApiErrorCode.PaymentMethodNotProvided.code
    )

    data object PaymentPreAuthRequired : RideError(
        apiErrorCode = ApiErrorCode.PaymentPreAuthRequired.code
    )

    data object PaymentAuthRequired : RideError(
        apiErrorCode = ApiErrorCode.PaymentAuthRequired.code
    )

    /**
     * A null galriRix still means confirmation is needed.
     */
    data class PaymentConfirmationNeeded(val galriRix: GalriRix?) : RideError(
        apiErrorCode = ApiErrorCode.PaymentConfirmationNeeded.code
    )

    /**
     * This extends the detail and code pair of the two cases above with an optional subcode, which
     * is null when absent.
     */
    data class PaymentMethodNotWorking(val detail: String?, val code: String, val subcode: String?) : RideError(
        apiErrorCode = ApiErrorCode.PaymentMethodNotWorking.code
    )

    data object RideServicesError : RideError(
        apiErrorCode = ApiErrorCode.RideServicesError.code
    )

    data object MaxRideCountExceeded : RideError(
        apiErrorCode = ApiErrorCode.MaxRideCountExceeded.code
    )

    /**
     * canBeOverridden is the only state here, so matching on the type alone does not tell the two
     * situations apart; read the flag.
     */
    data class VehicleInNoParkingArea(val canBeOverridden: Boolean) : RideError(
        apiErrorCode = ApiErrorCode.VehicleInNoParkingArea.code
    )

    data object VehicleIsReserved : RideError(
        apiErrorCode = ApiErrorCode.VehicleIsReserved.code
    )

    data object VehicleNotActive : RideError(
        apiErrorCode = ApiErrorCode.VehicleNotActive.code
    )

    data object ValsaRoBikeNotLocked : RideError(
        apiErrorCode = ApiErrorCode.ValsaRoBikeNotLocked.code
    )

    /**
     * nearestParkingSpotId may be null when no spot id is supplied.
     */
    data class VehicleOutOfMandatoryParkingZone(val nearestParkingSpotId: String?) : RideError(
        apiErrorCode = ApiErrorCode.VehicleOutOfMandatoryParkingZone.code
    )

    data object AuthenticationError : RideError(
        apiErrorCode = ApiErrorCode.AuthenticationError.code
    )

    /**
     * Unlike its neighbours this is a plain class, so each instance is distinct and == compares
     * references; match it with is.
     */
    class VehicleInParkingRecognitionZone : RideError(
        apiErrorCode = ApiErrorCode.VehicleInParkingRecognitionZone.code
    )

    /**
     * The case name differs from its code entry VehicleInFullCapacityMandatoryParking, so search
     * by that name when mapping codes.
     */
    data object MandatoryParkingZoneCapacityReached : RideError(
        apiErrorCode = ApiErrorCode.VehicleInFullCapacityMandatoryParking.code
    )

    data object HelmetNotInBox : RideError(
        apiErrorCode = ApiErrorCode.HelmetNotInBox.code
    )

    data object PricingNotFound : RideError(
        apiErrorCode = ApiErrorCode.PricingNotFound.code
    )

    data object CustomerBlocked : RideError(
        apiErrorCode = ApiErrorCode.CustomerBlocked.code
    )

    data object VehicleNotAvailable : RideError(
        apiErrorCode = ApiErrorCode.VehicleNotAvailable.code
    )

    data object VehicleNotLocked : RideError(
        apiErrorCode = ApiErrorCode.VehicleNotLocked.code
    )

    data object VehicleNotReachable : RideError(
        apiErrorCode = ApiErrorCode.VehicleNotReachable.code
    )

    data object VehicleNotFound : RideError(
        apiErrorCode = ApiErrorCode.VehicleNotFound.code
    )

    data object VehicleOutOfBusinessZone : RideError(
        apiErrorCode = ApiErrorCode.VehicleOutOfBusinessZone.code
    )

    data object GetPricingError : RideError(
        apiErrorCode = ApiErrorCode.GetPricingError.code
    )

    data object UnpaidInvoices : RideError(
        apiErrorCode = ApiErrorCode.UnpaidInvoices.code
    )

}
