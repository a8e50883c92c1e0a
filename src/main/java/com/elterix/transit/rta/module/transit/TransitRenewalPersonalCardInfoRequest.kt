/*
 * Describes a lookup of renewal information for a personal card, identified by account and order
 * number. The builder turns null inputs into empty strings. checkParams rejects either value when
 * it is blank, throwing ERROR_PARAMS with a localized message. The account is also sent as a
 * request header.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

class TransitRenewalPersonalCardInfoRequest private constructor(builder: Builder) :
    TransitRequest() {
    /**
     * Both values are copied from the builder at construction, so later builder changes do not
     * affect this request.
     */
    internal val account: String = builder.account
    internal val orderNumber: String = builder.orderNumber

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        // The account is checked first, so when both values are blank only the account message is
        // reported.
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

    override fun getHeader(): Map<String, String> {
        // Only the account is placed in the header; both fields still appear in the JSON body
        // built by the default getBody.
        return mapOf("x-snbps-account-id" to account)
    }

    class Builder {

        internal var account: String = ""
        internal var orderNumber: String = ""

        fun setAccount(account: String?) = apply { this.account = account ?: "" }

        fun setOrderNumber(orderNumber: String?) = apply { this.orderNumber = orderNumber ?: "" }

        fun buildRequest(): TransitRenewalPersonalCardInfoRequest =
            TransitRenewalPersonalCardInfoRequest(this)

        fun build(): Any = buildRequest()
    }
}
