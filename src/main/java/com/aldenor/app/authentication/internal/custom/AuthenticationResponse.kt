package com.aldenor.app.authentication.internal.custom

import androidx.annotation.Keep
import com.squareup.moshi.f
import com.squareup.moshi.g

/**
 * Field names must match the JSON keys in the annotations, so renaming a property needs no JSON
 * change.
 */
@Keep
data class AuthenticationResponse(
    @g(name = "verification_id")
    val verificationId: String? = null,
    val status: Status,
    val token: String? = null,
) {
    enum class Status {
        @g(name = "pending")
        PENDING,

        @g(name = "approved")
        APPROVED,

        INVALID,

        TOO_MANY_REQUEST,

        UNKNOWN;

        var errorMessage: String? = null
        var exception: Exception? = null

        /**
         * Only "pending" and "approved" are recognised; every other string, including INVALID and
         * TOO_MANY_REQUEST names, parses as UNKNOWN.
         */
        internal class StatusAdapter {
            @f
            fun fromJson(status: String): Status {
                return when (status) {
                    "pending" -> PENDING
                    "approved" -> APPROVED
                    else -> UNKNOWN.apply {
                        // The rejected raw value is written to errorMessage on the single UNKNOWN
                        // constant.
                        errorMessage = "Invalid status: $status"
                    }
                }
            }
        }
    }
}
