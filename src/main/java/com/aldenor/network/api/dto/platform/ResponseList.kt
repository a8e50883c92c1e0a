/*
 * Envelope whose data is a nullable list of id-and-attributes elements.
 */
package com.aldenor.network.api.dto.platform

import com.aldenor.network.api.dto.Meta

data class ResponseList<T>(
    val meta: Meta?,
    val data: List<ResponseIdElement<T>>?
)
