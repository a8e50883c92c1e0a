/*
 * Builds the request that cancels an order for an account. The Builder collects an account and an
 * order number, turning null into empty strings, and build() copies both into a request whose
 * values cannot change. getHeader sends the account as a request header. checkParams tests the
 * account first, then the order number, and throws a parameter error with a localized message at
 * the first blank one.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

class TransitCancelOrderRequest private constructor(builder: Builder) : TransitRequest() {
    val account: String = builder.account
    val orderNumber: String = builder.orderNumber

    override fun getHeader(): Map<String, String> {
        return mapOf("x-snbps-account-id" to account)
    }

    override fun checkParams(): Boolean {
        if (account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        if (orderNumber.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_order_number_blank)
            )
        }
        return true
    }

    class Builder {
        internal var account: String = ""
        internal var orderNumber: String = ""
        fun setAccount(account: String?) = apply { this.account = account ?: "" }
        /**
         * Null becomes an empty string, so the problem shows up as a blank-value error from
         * checkParams rather than here.
         */
        fun setOrderNumber(cardNumber: String?) = apply { this.orderNumber = cardNumber ?: "" }
        fun build() = TransitCancelOrderRequest(this)
    }
}
