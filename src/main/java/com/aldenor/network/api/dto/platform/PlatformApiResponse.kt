/*
 * Envelope whose metadata type M and payload type T are both generic and nullable.
 */
package com.aldenor.network.api.dto.platform

data class PlatformApiResponse<M, T>(
    val meta: M?,
    val data: T?
)
