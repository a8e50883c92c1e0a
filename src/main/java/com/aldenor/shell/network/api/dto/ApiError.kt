/*
 * Holds an API error's fields, including payment and end-ride details, as a Throwable whose cause
 * is originalThrowable, and joins status, code and detail into one message string.
 */
package com.aldenor.shell.network.api.dto

import com.adyen.checkout.components.model.payments.response.Action

data class ApiError(
    val code: String,
    val subcode: String? = null,
    val detail: String? = null,
    val status: String = "",
    val title: String? = null,
    val paymentProvider: ApiErrorDTO.PaymentProvider? = null,
    val clientSecret: String? = null,
    val resultCode: String? = null,
    val action: Action? = null,
    val paymentId: String? = null,
    val relocationAmount: String? = null,
    val relocationCurrency: String? = null,
    val convenienceFeeAmount: Double? = null,
    val convenienceFeeCurrency: String? = null,
    val isConvenienceFeeWaived: Boolean? = null,
    val endRideNpzErrorCanBeOverridden: Boolean? = null,
    val endRideParkingSpotId: String? = null,

    val originalThrowable: Throwable? = null,
) : Throwable(originalThrowable) {

    /**
     * A present detail goes on its own line after the platform line separator; a null detail adds
     * nothing.
     */
    private val detailMessage = detail?.let { System.lineSeparator() + it } ?: ""

    /**
     * Example: status "409", code "X" and detail "d" give "409 X " then a new line with "d";
     * without detail the message ends in a trailing space.
     */
    fun getErrorMessage(): String =
        "$status $code $detailMessage"
}
