/*
 * Maps a JSON status string to AuthenticationResponse.Status for Moshi. Matching is exact and
 * case-sensitive.
 */
package com.aldenor.shell.network.moshi.adapters

import com.squareup.moshi.FromJson
import com.aldenor.shell.dto.AuthenticationResponse

class AuthenticationResponseStatusAdapter {

    @FromJson
    fun fromJson(status: String): AuthenticationResponse.Status {
        return when(status) {
            "pending"-> AuthenticationResponse.Status.PENDING
            "approved" -> AuthenticationResponse.Status.APPROVED
            else -> AuthenticationResponse.Status.UNKNOWN.apply {
                // Any other string, such as "Pending" or "", gives UNKNOWN with the rejected text
                // in errorMessage.
                errorMessage = "Invalid status: $status"
            }
        }
    }

}
