/*
 * Models the payment provider keys JSON as an object whose attributes field holds one entry per
 * provider, each decoded into its own key class.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentProviderKeysDTO(
    val attributes: PaymentProviderKeysAttributesDTO
) {
    @JsonClass(generateAdapter = true)
    data class PaymentProviderKeysAttributesDTO(
        @Json(name = "ADYEN_CREDIT_CARD") val adyenKeys: AdyenKeysDTO,
        @Json(name = "BRAINTREE") val braintreeKeys: BraintreeKeysDTO,
        @Json(name = "STRIPE") val stripeKeys: StripeKeysDTO
    )

    @JsonClass(generateAdapter = true)
    data class BraintreeKeysDTO(
        val braintreeTokenizationKey: String
    )

    @JsonClass(generateAdapter = true)
    data class StripeKeysDTO(
        val stripePublishableKey: String
    )

    /**
     * Only the encryption public key is required. The other three may be absent or null.
     */
    @JsonClass(generateAdapter = true)
    data class AdyenKeysDTO(
        val adyenEncryptionPublicKey: String,
        val adyenClientKey: String?,
        val merchantAccounts: Map<String, String>?,
        val defaultMerchantAccount: String?,
    )
}
