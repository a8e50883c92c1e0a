/*
 * Wraps the file reference returned for an uploaded image. checkResponse treats a null or blank
 * reference as an error response and throws TransitException; otherwise it returns true.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

data class TransitUploadImageResponse constructor(val fileReferenceNo: String?) : TransitResponse() {
    override fun checkResponse(): Boolean {
        if (fileReferenceNo == null || fileReferenceNo.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_RESPONSE,
                Transit.context.getString(R.string.transit_sdk_error_response_null)
            )
        }
        return true
    }
}
