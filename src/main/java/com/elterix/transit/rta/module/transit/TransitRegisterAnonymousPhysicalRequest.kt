/*
 * Holds the account, order number and NFC tag needed to register an anonymous physical card, built
 * through its Builder and checked by checkParams. Unlike the order requests, its values are copied
 * out of the Builder at construction, so later setter calls do not affect a request that is
 * already built.
 */
package com.elterix.transit.rta.module.transit

import android.nfc.Tag
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

class TransitRegisterAnonymousPhysicalRequest private constructor(builder: Builder) : TransitRequest() {
    val account: String = builder.account
    val orderNumber: String = builder.orderNumber
    val tag: Tag? = builder.tag

    class Builder {
        internal var tag: Tag? = null
        internal var account: String = ""
        internal var orderNumber: String = ""

        fun setAccount(account: String?) = apply {
            this.account = account ?: ""
        }

        fun setOrderNumber(orderNumber: String?) = apply {
            this.orderNumber = orderNumber ?: ""
        }

        fun setTag(tag: Tag?) = apply {
            this.tag = tag
        }

        /**
         * Returns the same object as buildRequest, typed as Any, so callers of build must cast.
         */
        fun build(): Any = buildRequest()

        fun buildRequest(): TransitRegisterAnonymousPhysicalRequest {
            return TransitRegisterAnonymousPhysicalRequest(this)
        }
    }

    /**
     * Checks run in the order account, order number, tag, and the first failure throws. isBlank
     * also rejects whitespace-only strings such as " ".
     */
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
        if (tag == null) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_nfc_tag_null)
            )
        }
        return true
    }
}
