/*
 * Models the JSON body of an API error response for Moshi's generated adapters and flattens it
 * into an ApiError through toModel. Optional nested blocks for preauthorised payment data and
 * error metadata are parsed as their own data classes. toModel reaches into them with safe calls,
 * so a missing block or field becomes null in the model.
 */
package com.aldenor.shell.network.api.dto

import com.adyen.checkout.components.model.payments.response.Action
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO to hold the format that api returns for error responses
 *
 */
@JsonClass(generateAdapter = true)
data class ApiErrorDTO(
    val code: String,
    val subcode: String? = null,
    val detail: String? = null,
    val status: String = "",
    val title: String? = null,
    val preauthPaymentData: PreauthPaymentData? = null,
    val meta: ErrorMeta? = null,
) {

    /**
     * Arguments are positional, so their order must match ApiError's constructor; the caught
     * throwable is passed last as the cause.
     */
    fun toModel(cause: Throwable) = ApiError(
        code,
        subcode,
        detail,
        status,
        title,
        preauthPaymentData?.paymentProvider,
        preauthPaymentData?.clientSecret,
        preauthPaymentData?.clientSecretData?.resultCode,
        preauthPaymentData?.clientSecretData?.action,
        preauthPaymentData?.paymentId,
        meta?.cost?.relocation?.amount,
        meta?.cost?.relocation?.currency,
        meta?.cost?.convenience?.amount,
        meta?.cost?.convenience?.currency,
        meta?.cost?.convenience?.waived,
        meta?.npzErrorCanBeOverridden,
        meta?.parkingSpotId,
        cause,
    )

    @JsonClass(generateAdapter = true)
    data class ErrorMeta(
        val cost: Cost?,
        val npzErrorCanBeOverridden: Boolean?,
        val parkingSpotId: String?,
    ) {
        @JsonClass(generateAdapter = true)
        data class Cost(
            val relocation: Relocation?,
            val convenience: ConvenienceFee?,
        ) {
            /**
             * Here the amount stays a String, unlike the Double in ConvenienceFee, and both fields
             * are required whenever relocation is present.
             */
            @JsonClass(generateAdapter = true)
            data class Relocation(
                val amount: String,
                val currency: String,
            )

            @JsonClass(generateAdapter = true)
            data class ConvenienceFee(
                val amount: Double?,
                val currency: String?,
                val waived: Boolean?,
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class PreauthPaymentData(
        @Json(name = "paymentProvider") val paymentProviderString: String? = null,
        val clientSecret: String? = null,
        val clientSecretData: ClientSecretData? = null,
        val paymentId: String? = null,
    ) {
        /**
         * Computed on each access: the raw string is uppercased and matched against enum names, so
         * "nol_pay" gives NOL_PAY, while an unknown or absent value gives null.
         */
        val paymentProvider: PaymentProvider?
            get() = PaymentProvider
                .entries
                .find { it.name == paymentProviderString?.uppercase() }
    }

    enum class PaymentProvider {
        ADYEN_CREDIT_CARD, NOL_PAY
    }

    /**
     * Both fields are non-null, so if clientSecretData is present but lacks resultCode or action,
     * parsing fails.
     */
    @JsonClass(generateAdapter = true)
    data class ClientSecretData(val resultCode: String, val action: Action)
}
