/*
 * Defines the JSON body holding a vehicleId, an optional pricingId and optional preauthorization
 * payment data, serialized by Moshi through adapters generated for each class.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.network.api.dto.ApiErrorDTO

@JsonClass(generateAdapter = true)
data class StartRideRequestDTO(
    val vehicleId: String,
    val pricingId: String?,
    val payment: PreauthPaymentData?,
) {
    /**
     * When payment is present, it must carry a provider and a payload, and that payload in turn
     * requires channel and returnUrl.
     */
    @JsonClass(generateAdapter = true)
    data class PreauthPaymentData(
        val paymentProvider: ApiErrorDTO.PaymentProvider,
        val paymentIntentId: String?,
        val paymentId: String?,
        val payload: PreauthPaymentDataPayload,
    )

    @JsonClass(generateAdapter = true)
    data class PreauthPaymentDataPayload(
        val details: PreauthPaymentDataPayloadDetails?,
        val channel: String,
        val returnUrl: String,
        val threeDS2SdkVersion: String?,
        val deviceId: String?,
    )

    @JsonClass(generateAdapter = true)
    data class PreauthPaymentDataPayloadDetails(
        val redirectResult: String?,
        val threeDSResult: String?,
    )
}
