/*
 * Carries a verification result: an optional verification id and token, and a required status.
 */
package com.aldenor.shell.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AuthenticationResponse(
    @Json(name = "verification_id") val verificationId: String? = null,
    val status: Status,
    val token: String? = null
) {
    enum class Status {
        @Json(name = "pending") PENDING,
        @Json(name = "approved") APPROVED,
        INVALID,
        TOO_MANY_REQUEST,
        UNKNOWN;

        var errorMessage: String? = null
        var exception: Exception? = null
    }
}
