/*
 * Wraps a SubmitRequest under a "data" key for Moshi's generated adapter.
 */
package com.aldenor.app.datasource

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SubmitRequestDTO(
    val data : SubmitRequest
)
