/*
 * A Moshi model of a verification reply: an optional verification id and token, a required status,
 * and an adapter that maps raw status strings to Status.
 */
package com.aldenor.app.authentication.internal.custom

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

@Keep
data class AuthenticationResponse(
    @Json(name = "verification_id")
    val verificationId: String? = null,
    val status: Status,
    val token: String? = null,
) {
    enum class Status {
        @Json(name = "pending")
        PENDING,

        @Json(name = "approved")
        APPROVED,

        INVALID,

        TOO_MANY_REQUEST,

        UNKNOWN;

        var errorMessage: String? = null
        var exception: Exception? = null

        internal class StatusAdapter {
            @FromJson
            fun fromJson(status: String): Status {
                // Only "pending" and "approved" map directly; any other string, such as "denied",
                // returns the shared UNKNOWN constant with errorMessage set to "Invalid status:
                // denied".
                return when (status) {
                    "pending" -> PENDING
                    "approved" -> APPROVED
                    else -> UNKNOWN.apply {
                        errorMessage = "Invalid status: $status"
                    }
                }
            }
        }
    }
}
