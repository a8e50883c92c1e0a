/*
 * List reply: a Meta plus a data array whose items are ResponseIdElement wrappers carrying
 * attributes of type T.
 */
package com.aldenor.shell.network.api.dto.platform

import com.aldenor.shell.network.api.dto.Meta
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseList <T> (
	val meta: Meta?,
	val data: List<ResponseIdElement<T>>?,
)
