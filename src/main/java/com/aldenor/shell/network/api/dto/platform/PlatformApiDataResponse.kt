/*
 * Envelope pairing an optional Meta with an optional data payload of any type T.
 */
package com.aldenor.shell.network.api.dto.platform

import com.aldenor.shell.network.api.dto.Meta
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformApiDataResponse <T>(
	val meta: Meta?,
	val data: T?
)
