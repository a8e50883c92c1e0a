/*
 * Lists the API error codes the app recognises, with each constant carrying the exact string the
 * backend sends, and builds code lists from them once, when the companion object is initialised.
 * Matching uses the strings, not the constant names, and several constants use a different word or
 * casing in their string than in their name. allCodes is the list checked when an API error is
 * parsed, so a server code missing from here is still returned but is logged as unrecognized.
 */
package app.errors

enum class ApiErrorCode(
    val code: String
) {
    /**
     * The string says Rental where the constant says Ride, so renaming the constant is harmless
     * but changing the string breaks matching.
     */
    RideNotFound("RentalNotFound"),
    RideIsNotRunning("RentalIsNotRunning"),
    VehicleOutOfBusinessZone("VehicleOutOfBusinessZone"),
    VehicleInNoParkingZone("VehicleInNoParkingZone"),
    VehicleInNoParkingArea("VehicleInNoParkingArea"),
    VehicleInParkingRecognitionZone("VehicleInParkingRecognitionZone"),
    VehicleNotLocked("VehicleNotLocked"),
    VehicleNotReachable("VehicleNotReachable"),
    CustomerNotFound("CustomerNotFound"),
    CustomerAlreadyExist("CustomerAlreadyExist"),
    DiscountBackendError("DiscountBackendError"),
    /**
     * Upper snake case on the wire, unlike most codes here, so any lookup has to go through code
     * rather than name.
     */
    VoucherInvalid("INVALID_VOUCHER"),
    CustomerNotRegistered("CustomerNotRegistered"),
    CustomerBlocked("CustomerBlocked"),
    RideAlreadyRunning("RentalAlreadyRunning"),
    VehicleNotActive("VehicleNotActive"),
    AlreadyRunningRideExists("AlreadyRunningRentalExists"),
    AlreadyStartingRide("AlreadyStartingRental"),
    PaymentMethodNotWorking("PaymentMethodNotWorking"),
    PaymentMethodNotAvailable("PaymentMethodNotAvailable"),
    PaymentMethodNotProvided("PaymentMethodNotProvided"),
    DriverLicenseNotVerified("DriverLicenseNotVerified"),
    VehicleNotFound("VehicleNotFound"),
    RideServicesError("RentalServicesError"),
    ValidationEmail("ValidationEmail"),
    VehicleOutOfMandatoryParkingZone("VehicleOutOfMandatoryParkingZone"),
    VehicleNotAvailable("VehicleNotAvailable"),
    PaymentDeletionFailedUnpaidInvoices("PaymentDeletionFailedUnpaidInvoices"),
    PaymentDeletionFailedOngoingRide("PaymentDeletionFailedOngoingRental"),
    TooManyRecentlyAddedPaymentMethods("TooManyRecentlyAddedPaymentMethods"),
    PaymentStatusVerificationFailed("PaymentStatusVerificationFailed"),
    PaymentAuthRequired("PaymentAuthRequired"),
    PaymentPreAuthRequired("PaymentPreAuthRequired"),
    PaymentConfirmationNeeded("PaymentConfirmationNeeded"),
    GetPricingError("GetPricingError"),
    PricingNotFound("PricingNotFound"),
    ResumeRideFailure("RESUME_RENTAL__RENTAL_NOT_FOUND"),
    ArticleInvalidForTierEmployees("ArticleInvalidForTierEmployees"),
    ArticleNotAvailable("ArticleNotAvailable"),
    ArticleInvalid("ArticleInvalid"),
    SubscriptionNotFound("SUBSCRIPTION_NOT_FOUND"),
    SubscriptionCanCellingNotAllowed("SUBSCRIPTION_CANCELLING_NOT_ALLOWED_BY_ANOTHER_USER"),
    HelmetNotInBox("HelmetNotInBox"),
    UnpaidInvoices("UnpaidInvoices"),
    RetryUnpaidInvoiceFailed("InvoiceRetryFailed"),
    InvoiceReachedMaximumRetryLimit("InvoiceReachedMaximumRetryLimit"),
    PaymentError("PaymentError"),
    PaymentFailed("PaymentFailed"),
    LoyaltyProgramNotFound("LoyaltyProgramNotFound"),
    VehicleInFullCapacityMandatoryParking("VehicleInFullCapacityMandatoryParking"),
    RootZoneNotFound("ROOT_ZONE_NOT_FOUND"),
    VehicleIsReserved("VehicleIsReserved"),
    UserCantReserveThisVehicle("UserCantReserveThisVehicle"),
    ReservationTemporarilyBlocked("ReservationTemporarilyBlocked"),
    TooManyRequests("TooManyRequests"),
    InvalidAfterRideSurveySubmission("InvalidAfterRideSurveySubmission"),
    ValsaRoBikeNotLocked("ValsaRoBikeNotLocked"),
    AgeNotVerified("AgeNotVerified"),
    MaxRideCountExceeded("MaxRideCountExceeded"),
    DalriTecVehicleNotSupported("DalriTecVehicleNotSupported"),
    LoyaltyProgramEnrolmentFailed("EnrollmentFailed"),
    ScheduleDeletionFailedUnpaidInvoice("ScheduleDeletionFailedUnpaidInvoice"),
    ArticleInvalidForTierUser("ArticleInvalidForTierUser"),
    AuthenticationError("AuthenticationError"),
    PaymentMethodCreationFailed("PaymentMethodCreationFailed"),
    ConvenienceFeeConfirmationNeeded("ConvenienceFeeConfirmationNeeded"),
    PaymentMethodCreationError("PaymentMethodCreationError"),
    InsufficientParkingInformation("InsufficientParkingInformation"),
    VehicleBadlyParked("VehicleBadlyParked")
    ;

    companion object {

        /**
         * Every constant's string, in declaration order; membership here decides whether a parsed
         * error is logged as unrecognized, so a new server code needs a constant added above.
         */
        val allCodes = values().map {
            it.code
        }

        /**
         * The three code strings grouped as voucher errors: "DiscountBackendError",
         * "INVALID_VOUCHER" and "CustomerNotRegistered".
         */
        val voucherErrorCodes = listOf(
            DiscountBackendError,
            VoucherInvalid,
            CustomerNotRegistered,
        ).map {
            it.code
        }

    }
}
