/*
 * Holds a nullable list of API errors and, being a Throwable, can be thrown.
 */
package com.aldenor.network.api.dto.platform

import com.aldenor.network.api.dto.ApiError

data class PlatformApiErrorResponse(
    val errors: List<ApiError>? = null
) : Throwable()
