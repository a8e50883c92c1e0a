package com.aldenor.payment.dto

import com.squareup.moshi.JsonClass

/**
 * The card provider's config: the public key that card fields are encrypted with.
 */
@JsonClass(generateAdapter = true)
internal data class AdyenEncryptionKeyDTO(val attributes: AdyenEncryptionKeyAttributes) {

    @JsonClass(generateAdapter = true)
    internal data class AdyenEncryptionKeyAttributes(val adyenEncryptionPublicKey: String)
}
