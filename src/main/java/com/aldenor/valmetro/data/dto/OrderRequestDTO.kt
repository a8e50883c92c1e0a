/*
 * Describes the JSON body of an order request: the ordered articles by id, a zone id, and optional
 * payment data and payment type. Payment data nests a required provider, optional ids and an
 * optional payload with device and redirect details, and each class is marked for Moshi adapters.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.aldenor.shell.network.api.dto.ApiErrorDTO
import payment.PaymentType

@JsonClass(generateAdapter = true)
data class OrderRequestDTO(
    val orderedArticles: List<OrderedArticle>,
    val zoneId: String,
    val paymentData: PaymentData?,
    val paymentType: PaymentType?,
) {
    @JsonClass(generateAdapter = true)
    data class OrderedArticle(val articleId: String)

    @JsonClass(generateAdapter = true)
    data class PaymentData(
        val paymentProvider: ApiErrorDTO.PaymentProvider,
        val paymentIntentId: String?,
        val paymentId: String?,
        val payload: PaymentDataPayload?,
    )

    /**
     * Three fields travel under other JSON names (mobile_number, region_code, sdkId), and the
     * fields with defaults may be left out when the object is built.
     */
    @JsonClass(generateAdapter = true)
    data class PaymentDataPayload(
        val details: PaymentDataPayloadDetails?,
        val channel: String,
        val returnUrl: String,
        val threeDS2SdkVersion: String? = null,
        val phoneVendor: String?,
        val phoneModel: String?,
        val shopperIp: String?,
        val deviceId: String?,
        @Json(name = "mobile_number") val mobileNumber: String? = null,
        @Json(name = "region_code") val regionCode: String? = null,
        @Json(name = "sdkId") val transitAppSecret: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class PaymentDataPayloadDetails(
        val redirectResult: String?,
        val threeDSResult: String?,
    )
}
