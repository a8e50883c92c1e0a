package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

/**
 * Used to query the card list for the business.
 *
 * @property account The account in case the plugin has multiple tenants.
 */
class TransitRefundCardListRequest private constructor(builder: Builder) :
    TransitRequest() {

    val account = builder.account

    /**
     * Builder pattern.
     */
    class Builder {
        internal var account: String = ""

        fun setAccount(account: String?) = apply { this.account = account ?: "" }
        fun build() = TransitRefundCardListRequest(this)
    }

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        // A blank account is rejected here because the account is the only value sent, in the
        // header below.
        if (account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        return true
    }

    /**
     * The account travels as a request header rather than in a body; checkParams ensures it is not
     * blank.
     */
    override fun getHeader(): Map<String, String> =
        mapOf("x-snbps-account-id" to account)
}
