/*
 * Pairs a nullable string id with nullable attributes of type T.
 */
package com.aldenor.network.api.dto.platform

data class ResponseIdElement<T>(
    val id: String?,
    val attributes: T?
)
