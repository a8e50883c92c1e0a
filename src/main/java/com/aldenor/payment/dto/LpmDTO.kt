/*
 * Groups a provider name, an LpmPayload and a required countryCode, with a generated JSON adapter.
 */
package com.aldenor.payment.dto

import com.aldenor.shell.model.LpmPayload

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LpmDTO(
    val provider: String,
    val payload: LpmPayload,
    val countryCode: String,
)
