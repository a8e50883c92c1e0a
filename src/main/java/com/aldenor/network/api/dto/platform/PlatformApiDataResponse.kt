/*
 * Generic envelope pairing optional metadata with a nullable payload of type T.
 */
package com.aldenor.network.api.dto.platform

import com.aldenor.network.api.dto.Meta

data class PlatformApiDataResponse<T>(
    val meta: Meta?,
    val data: T?
)
