/*
 * Holds the reference id that Gson reads from the "referenceId" JSON key of the application submit
 * response. checkResponse throws TransitException with ERROR_RESPONSE and a localized message when
 * that id is null, empty or whitespace only; otherwise it returns true.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

data class TransitSubmitApplicationPersonalCardInfoResponse(
    @SerializedName(value = "referenceId")
    val applyPersonalCardReferenceId: String?,
) : TransitResponse() {
    @Throws(TransitException::class)
    override fun checkResponse(): Boolean {
        // A whitespace-only id such as "  " fails here just as null does.
        if (applyPersonalCardReferenceId.isNullOrBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_RESPONSE,
                Transit.context.getString(
                    R.string.transit_sdk_error_response_null
                )
            )
        }
        return true
    }
}
