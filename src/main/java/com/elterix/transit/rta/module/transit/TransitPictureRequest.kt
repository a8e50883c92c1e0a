/*
 * Describes a picture download request. A Builder collects a file reference id and an account,
 * turning null input into empty strings, and build() makes the immutable request. checkParams
 * rejects a blank account, and getHeader sends the account as the only header.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

class TransitPictureRequest private constructor(builder: Builder) : TransitRequest() {

    val fileReferenceNo = builder.fileReferenceNo
    val account = builder.account

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {

        // Blank covers both empty and whitespace-only values, so a null passed to setAccount also
        // fails here.
        if (account.isBlank())
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_account_blank))

        return true
    }

    override fun getHeader(): Map<String, String> = mapOf("x-snbps-account-id" to account)

    class Builder {
        internal var fileReferenceNo = ""
        internal var account = ""

        fun setPictureRefId(id: String?): Builder {
            fileReferenceNo = id ?: ""
            return this
        }

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        fun build() = TransitPictureRequest(this)
    }

}
