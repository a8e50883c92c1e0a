/*
 * Builds a request to delete one card progress entry, identified by account and progress id. The
 * values come from the Builder, the account is sent as a header, and only a blank account is
 * rejected.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

class TransitDeleteCardProgressRequest private constructor(builder: Builder) : TransitRequest() {
    val account: String
    val progressId: String

    override fun getHeader(): Map<String, String> {
        return mapOf("x-snbps-account-id" to account)
    }

    /**
     * Only the account is validated, so an empty progressId passes this check.
     */
    override fun checkParams(): Boolean {
        if (account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        return true
    }

    init {
        account = builder.account
        progressId = builder.progressId
    }

    class Builder {
        internal var account: String = ""
        internal var progressId: String = ""

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        /**
         * Null becomes an empty string, which checkParams does not reject.
         */
        fun setProgressId(progressId: String?): Builder {
            this.progressId = progressId ?: ""
            return this
        }

        fun build(): TransitDeleteCardProgressRequest {
            return TransitDeleteCardProgressRequest(this)
        }
    }
}
