package com.aldenor.payment.dto

import com.squareup.moshi.JsonClass

/**
 * Asks for the app secret of the transit card SDK instance named by [sdkId].
 */
@JsonClass(generateAdapter = true)
internal data class GetTransitAppSecretDTO(val sdkId: String)
