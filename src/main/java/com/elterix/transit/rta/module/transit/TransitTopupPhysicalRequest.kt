/*
 * Carries what a physical-card top-up needs: the account, an existing order number and an NFC tag.
 * The three values are public fields copied from the Builder at construction. The Builder stores
 * empty strings for a null account or order number but keeps a null tag as null. checkParams tests
 * account, order number and tag in that order, throwing TransitException for the first blank or
 * missing value.
 */
package com.elterix.transit.rta.module.transit

import android.nfc.Tag
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

class TransitTopupPhysicalRequest private constructor(builder: Builder) : TransitRequest() {
    val account = builder.account
    val orderNumber = builder.orderNumber
    val tag = builder.tag

    override fun checkParams(): Boolean {
        if (this.account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        if (this.orderNumber.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_order_number_blank)
            )
        }
        // The tag stays nullable because setTag accepts null and gives no default, so this check
        // is what catches a missing tag.
        if (this.tag == null) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_nfc_tag_null)
            )
        }
        return true
    }

    class Builder {
        internal var account = ""
        internal var orderNumber = ""
        internal var tag: Tag? = null

        fun build(): TransitTopupPhysicalRequest {
            return TransitTopupPhysicalRequest(this)
        }

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        fun setOrderNumber(orderNumber: String?): Builder {
            this.orderNumber = orderNumber ?: ""
            return this
        }

        fun setTag(tag: Tag?): Builder {
            this.tag = tag
            return this
        }
    }
}
