/*
 * Generic envelope in which both meta and data have caller-chosen types.
 */
package com.aldenor.shell.network.api.dto.platform

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformApiResponse <M, T>(
	val meta: M?,
	val data: T?
)
