/*
 * Document verification request: Attributes with an optional zone and country, wrapped with an
 * outer type that defaults to "Document".
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class VerificationRequestDTO(
	val attributes: Attributes,
	val type: String = "Document",
) {
	@JsonClass(generateAdapter = true)
	internal data class Attributes(
		val type: String,
		val rootZoneId: String?,
		val countryCode: String?,
	)
}
