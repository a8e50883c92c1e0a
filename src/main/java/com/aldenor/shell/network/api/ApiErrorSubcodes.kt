/*
 * Lists the subcodes a payment error can carry, matching each one by its wire string. Every
 * constant's wire value is spelled the same as the constant's name.
 */
package com.aldenor.shell.network.api

/**
 * The subcodes the platform gives a payment error, each by its wire value.
 */
enum class ApiErrorSubcodes(val subcode: String) {
    AmountNotAllowed("AmountNotAllowed"),
    CardNotSupported("CardNotSupported"),
    DeclinedPaymentMethod("DeclinedPaymentMethod"),
    DeclinedTryAgain("DeclinedTryAgain"),
    ExpiredCard("ExpiredCard"),
    IncorrectCvcCode("IncorrectCvcCode"),
    InsufficientFunds("InsufficientFunds"),
    InvalidCardNumber("InvalidCardNumber"),
    InvalidPin("InvalidPin"),
    NotSupportedByBank("NotSupportedByBank"),
    PaymentMethodUnsuitable("PaymentMethodUnsuitable"),
    PaypalDeclined("PaypalDeclined"),
    PinTriesExceeded("PinTriesExceeded"),
    RevokedAuthorization("RevokedAuthorization"),
    SuspectedFraud("SuspectedFraud"),
    /**
     * The last of the 16 constants. Their names are all distinct, and so are their wire values.
     */
    ThreedsFailed("ThreedsFailed")
}
