/*
 * Wraps a payload of any type together with an ApiError that may be null.
 */
package com.aldenor.legacy.model

import com.aldenor.shell.network.api.dto.ApiError

data class TierResponse<T>(
    val data: T,
    val error: ApiError?
)
