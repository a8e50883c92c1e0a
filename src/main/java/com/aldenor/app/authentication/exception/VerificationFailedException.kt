/*
 * An exception for failed verification, built either from a plain message or from an unexpected
 * response status.
 */
package com.aldenor.app.authentication.exception

import androidx.annotation.Keep
import com.aldenor.app.authentication.internal.custom.AuthenticationResponse

@Keep
class VerificationFailedException(message: String? = null) : Exception(message) {

    /**
     * For example, status INVALID with a null message gives "UNEXPECTED STATUS: INVALID|ERROR:
     * null".
     */
    constructor(status: AuthenticationResponse.Status, message: String? = null) :
            this("UNEXPECTED STATUS: $status|ERROR: $message")
}
