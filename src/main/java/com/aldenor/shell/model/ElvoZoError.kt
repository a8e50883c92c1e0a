/*
 * Defines a closed set of error cases, each carrying string resource ids for a dialog's title,
 * message, positive button and negative button, plus an optional extra text and numeric code. Most
 * cases are singletons with fixed ids, while ConnectionError and ServerError are classes that each
 * fill in one of the optional fields. The extension functions in ElvoZoErrorKt read these fields
 * to build the message text and show the dialog.
 */
package com.aldenor.shell.model

import app.resources.ResourceIds

/**
 * Cases that don't pass negativeButtonResId get the platform cancel string. extraMessage and
 * errorCode stay null unless a subclass forwards them, and only ConnectionError and ServerError
 * do.
 */
sealed class ElvoZoError(
    val titleResId: Int,
    val messageResId: Int,
    val positiveButtonResId: Int,
    val negativeButtonResId: Int = android.R.string.cancel,
    val extraMessage: String? = null,
    val errorCode: Int? = null
) {
    // Vehicle Specific Errors
    data object VehicleUnavailable : ElvoZoError(
        titleResId = ResourceIds.vehicleUnavailableTitle,
        messageResId = ResourceIds.vehicleUnavailableMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton
    )

    // No dialog texts are assigned to this error
    data object VehicleNotSupportedInDalriTec : ElvoZoError(
        titleResId = -1,
        messageResId = -1,
        positiveButtonResId = -1
    )

    /**
     * Uses defaultDialogButton for the positive button and keeps the platform cancel string as the
     * negative one, as most cases here do.
     */
    data object MaxRideInDalriTecReached : ElvoZoError(
        titleResId = ResourceIds.maxRideInDalriTecReachedTitle,
        messageResId = ResourceIds.maxRideInDalriTecReachedMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton
    )

    /**
     * Has the same title, message and both buttons as RideVehicleNotReachableError, so callers can
     * tell the two apart only by type.
     */
    data object VehicleNotActiveError : ElvoZoError(
        titleResId = ResourceIds.vehicleNotReachableTitle,
        messageResId = ResourceIds.vehicleNotReachableMessage,
        positiveButtonResId = ResourceIds.vehicleErrorPositiveButton,
        negativeButtonResId = ResourceIds.defaultDialogButton
    )

    /**
     * Shares its title, message and button with RideVehicleNotAvailableError.
     */
    data object VehicleIsReservedError : ElvoZoError(
        titleResId = ResourceIds.vehicleNotAvailableTitle,
        messageResId = ResourceIds.vehicleNotAvailableMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton
    )

    data object TooFarAwayFromVehicleError : ElvoZoError(
        titleResId = ResourceIds.tooFarAwayFromVehicleTitle,
        messageResId = ResourceIds.tooFarAwayFromVehicleMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton
    )

    /**
     * Overrides both buttons. The positive one uses vehicleErrorPositiveButton, and the negative
     * one replaces the platform cancel with defaultDialogButton.
     */
    data object RideVehicleNotLockedError : ElvoZoError(
        titleResId = ResourceIds.vehicleNotLockedTitle,
        messageResId = ResourceIds.vehicleNotLockedMessage,
        positiveButtonResId = ResourceIds.vehicleErrorPositiveButton,
        negativeButtonResId = ResourceIds.defaultDialogButton,
    )

    data object RideVehicleNotReachableError : ElvoZoError(
        titleResId = ResourceIds.vehicleNotReachableTitle,
        messageResId = ResourceIds.vehicleNotReachableMessage,
        positiveButtonResId = ResourceIds.vehicleErrorPositiveButton,
        negativeButtonResId = ResourceIds.defaultDialogButton,
    )

    data object RideVehicleNotAvailableError : ElvoZoError(
        titleResId = ResourceIds.vehicleNotAvailableTitle,
        messageResId = ResourceIds.vehicleNotAvailableMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton,
    )

    /**
     * Has its own positive button text, while the negative button stays the default cancel.
     */
    data object UserCantReserveThisVehicle : ElvoZoError(
        titleResId = ResourceIds.userCantReserveVehicleTitle,
        messageResId = ResourceIds.userCantReserveVehicleMessage,
        positiveButtonResId = ResourceIds.userCantReserveVehicleButton,
    )

    data object OutsideBusinessZone : ElvoZoError(
        titleResId = ResourceIds.outsideBusinessZoneTitle,
        messageResId = ResourceIds.outsideBusinessZoneMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton,
    )

    /**
     * Like UserCantReserveThisVehicle, it pairs a dedicated positive button with the default
     * cancel.
     */
    data object HelmetNotInBoxAtStartRide : ElvoZoError(
        titleResId = ResourceIds.helmetNotInBoxTitle,
        messageResId = ResourceIds.helmetNotInBoxMessage,
        positiveButtonResId = ResourceIds.helmetNotInBoxButton,
    )

    // End Ride Errors
    data object RideServiceErrorEndRide : ElvoZoError(
        titleResId = ResourceIds.rideServiceErrorEndRideTitle,
        messageResId = ResourceIds.rideServiceErrorEndRideMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton
    )

    /**
     * Unlike RideServiceErrorEndRide, it uses the general ride service texts.
     */
    data object RideServiceError : ElvoZoError(
        titleResId = ResourceIds.rideServiceErrorTitle,
        messageResId = ResourceIds.rideServiceErrorMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton
    )

    // General Errors
    data object BlockedUserError : ElvoZoError(
        titleResId = ResourceIds.blockedUserTitle,
        messageResId = ResourceIds.blockedUserMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton
    )

    /**
     * A plain class rather than a data object, so every construction is a new instance. Equality
     * is by identity, which makes two ConnectionError(503) values unequal. The code is later
     * appended to the message in brackets.
     */
    class ConnectionError(errorCode: Int? = null): ElvoZoError(
        titleResId = ResourceIds.connectionErrorTitle,
        messageResId = ResourceIds.connectionErrorMessage,
        positiveButtonResId = ResourceIds.connectionErrorButton,
        errorCode = errorCode
    )

    // No dialog texts are assigned to this error
    data object AgeNotVerified : ElvoZoError(
        titleResId = -1,
        messageResId = -1,
        positiveButtonResId = -1
    )

    /**
     * Reuses the server error texts with no extra message, so its dialog matches the one for
     * ServerError().
     */
    data object AuthenticationMissingError : ElvoZoError(
        titleResId = ResourceIds.serverErrorTitle,
        messageResId = ResourceIds.serverErrorMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton,
    )

    /**
     * Also a plain class, compared by identity. When extraMessage is given, it is shown on a new
     * line below the server error message.
     */
    class ServerError(extraMessage: String? = null): ElvoZoError(
        titleResId = ResourceIds.serverErrorTitle,
        messageResId = ResourceIds.serverErrorMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton,
        extraMessage = extraMessage
    )

    /**
     * Together with PreAuthFailed, it is one of the two cases whose negative button is
     * paymentErrorNegativeButton.
     */
    data object PaypalError : ElvoZoError(
        titleResId = ResourceIds.paypalErrorTitle,
        messageResId = ResourceIds.paypalErrorMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton,
        negativeButtonResId = ResourceIds.paymentErrorNegativeButton,
    )

    data object PreAuthFailed : ElvoZoError(
        titleResId = ResourceIds.preAuthFailedTitle,
        messageResId = ResourceIds.preAuthFailedMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton,
        negativeButtonResId = ResourceIds.paymentErrorNegativeButton
    )

    data object OutdatedPricingError : ElvoZoError(
        titleResId = ResourceIds.outdatedPricingTitle,
        messageResId = ResourceIds.outdatedPricingMessage,
        positiveButtonResId = ResourceIds.defaultDialogButton
    )

    /**
     * Has its own positive button text and keeps the default cancel as the negative button.
     */
    data object DriverLicenseNotVerified : ElvoZoError(
        titleResId = ResourceIds.driverLicenseNotVerifiedTitle,
        messageResId = ResourceIds.driverLicenseNotVerifiedMessage,
        positiveButtonResId = ResourceIds.driverLicenseNotVerifiedButton
    )
}
