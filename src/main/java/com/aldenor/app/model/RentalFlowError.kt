/*
 * Describes each failure the rental flow can report, bundling string resource ids for a title, a
 * message and positive and negative buttons. Most cases are singletons with fixed text; only the
 * connection and server cases are classes, carrying an error code or extra message per instance.
 * Because the hierarchy is sealed, a `when` over it can cover every case without an else branch.
 */
package com.aldenor.app.model

import androidx.annotation.StringRes
import com.aldenor.app.R

/**
 * The negative button defaults to the platform cancel string, and extraMessage and errorCode
 * default to null, so the objects leave them unset.
 */
sealed class RentalFlowError(
    @StringRes val titleResId: Int,
    @StringRes val messageResId: Int,
    @StringRes val positiveButtonResId: Int,
    @StringRes val negativeButtonResId: Int = android.R.string.cancel,
    val extraMessage: String? = null,
    val errorCode: Int? = null
) {
    /**
     * Each instance keeps its own errorCode, and as a plain class its equality is by identity
     * rather than by code; the positive button offers retry.
     */
    class ConnectionError(errorCode: Int? = null) : RentalFlowError(
        R.string.rental_connection_error_title,
        R.string.rental_connection_error_message,
        R.string.rental_alert_retry,
        errorCode = errorCode
    )

    /**
     * Passes extraMessage by name to skip the defaulted negative button; errorCode stays null.
     */
    class ServerError(extraMessage: String? = null) : RentalFlowError(
        R.string.rental_api_error_title,
        R.string.rental_api_error_message,
        R.string.ok_cta,
        extraMessage = extraMessage
    )

    object TooFarAwayFromVehicleError : RentalFlowError(
        R.string.rental_too_far_error_title,
        R.string.rental_too_far_error_message,
        R.string.ok_cta
    )

    object BlockedUserError : RentalFlowError(
        R.string.rental_blocked_error_title,
        R.string.rental_blocked_error_message,
        R.string.ok_cta
    )

    object VehicleUnavailable : RentalFlowError(
        R.string.scooter_unavailable_try_again_title,
        R.string.scooter_unavailable_try_again_message,
        R.string.ok_cta
    )

    object RentalServiceErrorEndRide : RentalFlowError(
        R.string.rental_services_error_end_ride_title,
        R.string.rental_services_error_end_ride_message,
        R.string.ok_cta
    )

    object RentalServiceError : RentalFlowError(
        R.string.rental_services_error_try_again_title,
        R.string.rental_services_error_try_again_message,
        R.string.ok_cta
    )

    object RentalVehicleNotAvailableError : RentalFlowError(
        R.string.rental_services_error_already_rented_title,
        R.string.rental_services_error_already_rented_message,
        R.string.ok_cta
    )

    /**
     * The fourth positional argument overrides the negative button, so help becomes the positive
     * action and OK replaces cancel as the negative one.
     */
    object RentalVehicleNotReachableError : RentalFlowError(
        R.string.not_reachable_error_title,
        R.string.not_reachable_error_message,
        R.string.in_ride_screen_help,
        R.string.ok_cta
    )

    object RentalVehicleNotLockedError : RentalFlowError(
        R.string.not_locked_error_title,
        R.string.not_locked_error_message,
        R.string.in_ride_screen_help,
        R.string.ok_cta
    )

    /**
     * Overrides the default negative button with the app's own cancel string instead of the
     * platform one.
     */
    object PreAuthFailed : RentalFlowError(
        R.string.preauth_failed_error_title,
        R.string.preauth_failed_error_message,
        R.string.ok_cta,
        R.string.cancel_cta
    )

    object PaypalError : RentalFlowError(
        R.string.paypal_not_working_error_title,
        R.string.paypal_not_working_error_message,
        R.string.ok_cta,
        R.string.cancel_cta
    )

    object OutdatedPricingError : RentalFlowError(
        R.string.rental_services_price_changed_title,
        R.string.rental_services_price_changed_message,
        R.string.ok_cta
    )

    object OutsideBusinessZone : RentalFlowError(
        R.string.start_ride_out_of_business_zone_error_title,
        R.string.start_ride_out_of_business_zone_error_message,
        R.string.ok_cta
    )

    /**
     * The positive button uses a case-specific call to action rather than OK, while the negative
     * button keeps the platform cancel default.
     */
    object DriverLicenseNotVerified : RentalFlowError(
        R.string.driver_license_error_title,
        R.string.driver_license_error_message,
        R.string.driver_license_error_cta
    )

    object HelmetNotInBoxAtStartRide : RentalFlowError(
        R.string.start_ride_helmet_not_in_box_title,
        R.string.start_ride_helmet_not_in_box_description,
        R.string.helmet_how_to_got_it_cta
    )

    object NoBatteryToSwapStartRide : RentalFlowError(
        R.string.start_swap_rental_error_no_batteries_title,
        R.string.start_swap_rental_error_no_batteries_description,
        R.string.ok_cta
    )
}
