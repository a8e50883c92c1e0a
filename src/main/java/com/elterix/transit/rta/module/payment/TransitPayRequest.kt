/*
 * Pairs an NFC Tag with a transaction number for a payment request. Only the tag is checked before
 * use.
 */
package com.elterix.transit.rta.module.payment

import android.nfc.Tag
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.module.transit.TransitRequest

class TransitPayRequest private constructor(builder: Builder) : TransitRequest() {

    internal val tag = builder.tag
    /**
     * An unset transaction number becomes an empty string, so this field is never null.
     */
    internal val transactionNo = builder.transactionNo ?: ""

    override fun checkParams(): Boolean {
        // This throws TransitException with ERROR_PARAMS when no tag was set. Otherwise it returns
        // true.
        tag ?: throw TransitException(
            TransitErrorCode.ERROR_PARAMS,
            Transit.context.getString(R.string.transit_sdk_error_param_nfc_tag_null)
        )

        return true
    }

    class Builder {

        internal var tag: Tag? = null
        internal var transactionNo: String? = null

        fun setTag(tag: Tag?) = apply {
            this.tag = tag
        }

        fun setTransactionNo(transactionNo: String) = apply {
            this.transactionNo = transactionNo
        }

        fun build() = TransitPayRequest(this)
    }
}
