package com.aldenor.app.datasource

import androidx.annotation.Keep

/**
 * Wraps SubmitRequest under a "data" key as the request envelope.
 */
@Keep
data class SubmitRequestDTO(
    val data : SubmitRequest
)
