/*
 * A single resource entry: an id string plus attributes of a caller-chosen type.
 */
package com.aldenor.shell.network.api.dto.platform

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseIdElement <T>(
	val id: String?,
	val attributes: T?,
)
