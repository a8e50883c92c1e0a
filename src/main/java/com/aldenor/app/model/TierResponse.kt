/*
 * Generic wrapper pairing an optional payload with an optional API error; nothing here stops both
 * being set or both null.
 */
package com.aldenor.app.model

import com.aldenor.shell.network.api.dto.ApiErrorDTO as ApiError

data class TierResponse<T>(
    val data: T?,
    val error: ApiError?
)
