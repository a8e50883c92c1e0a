/*
 * Body of an API error reply; when the errors key is absent, errors takes its default of null.
 */
package com.aldenor.shell.network.api.dto.platform

import com.aldenor.shell.network.api.dto.ApiErrorDTO
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformApiErrorResponse (
	val errors: List<ApiErrorDTO>? = null,
)
