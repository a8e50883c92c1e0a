/*
 * Maps failed rental calls onto the cases of RentalFlowError. The Throwable mapper checks for
 * IOException first. It wraps a RideError in an ApiError with the same code and maps that again,
 * so both kinds go through one code table. Any other Throwable becomes a ServerError with no
 * message. End ride failures arrive as ElvoZoError and use a separate mapper.
 */
package com.aldenor.app.ui.map

import app.errors.ApiErrorCode
import com.aldenor.app.model.RentalFlowError
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.network.api.dto.ApiError
import java.io.IOException

/** The rental error sheet's case for a failed rental call: the platform's error code (as the ride service's RideError carries it), or a lost connection. */
internal fun Throwable.toRentalFlowError(): RentalFlowError = when (this) {
    is IOException -> RentalFlowError.ConnectionError()
    is app.rental.RideError -> ApiError(apiErrorCode).toRentalFlowError()
    is ApiError -> when (code) {
        // Several codes can share one case; for example, VehicleNotAvailable and VehicleNotActive
        // both give RentalVehicleNotAvailableError. An unlisted code becomes a ServerError
        // carrying detail, or title when detail is null.
        ApiErrorCode.CustomerBlocked.code -> RentalFlowError.BlockedUserError
        ApiErrorCode.VehicleNotAvailable.code, ApiErrorCode.VehicleNotActive.code -> RentalFlowError.RentalVehicleNotAvailableError
        ApiErrorCode.VehicleNotReachable.code -> RentalFlowError.RentalVehicleNotReachableError
        ApiErrorCode.VehicleNotLocked.code -> RentalFlowError.RentalVehicleNotLockedError
        ApiErrorCode.RideServicesError.code -> RentalFlowError.RentalServiceError
        ApiErrorCode.PaymentMethodNotWorking.code, ApiErrorCode.PaymentMethodNotAvailable.code,
        ApiErrorCode.PaymentMethodNotProvided.code -> RentalFlowError.PreAuthFailed
        ApiErrorCode.GetPricingError.code, ApiErrorCode.PricingNotFound.code -> RentalFlowError.OutdatedPricingError
        ApiErrorCode.VehicleOutOfBusinessZone.code -> RentalFlowError.OutsideBusinessZone
        ApiErrorCode.DriverLicenseNotVerified.code -> RentalFlowError.DriverLicenseNotVerified
        ApiErrorCode.HelmetNotInBox.code -> RentalFlowError.HelmetNotInBoxAtStartRide
        else -> RentalFlowError.ServerError(detail ?: title)
    }
    else -> RentalFlowError.ServerError()
}

/** The rental error sheet's case for an end ride error that the ride's error handler reports. */
internal fun ElvoZoError.toRentalFlowError(): RentalFlowError = when (this) {
    is ElvoZoError.ConnectionError -> RentalFlowError.ConnectionError(errorCode)
    // ConnectionError is matched by type and keeps its errorCode. These four cases are compared
    // with equals, and any other case becomes a ServerError carrying extraMessage.
    ElvoZoError.RideVehicleNotReachableError -> RentalFlowError.RentalVehicleNotReachableError
    ElvoZoError.RideVehicleNotLockedError -> RentalFlowError.RentalVehicleNotLockedError
    ElvoZoError.RideServiceErrorEndRide -> RentalFlowError.RentalServiceErrorEndRide
    ElvoZoError.VehicleUnavailable -> RentalFlowError.VehicleUnavailable
    else -> RentalFlowError.ServerError(extraMessage)
}
