/*
 * Wraps an NFC Tag in a request for a card-link token. The builder accepts a null tag, and
 * checkParams rejects it later.
 */
package com.elterix.transit.rta.module.payment

import android.nfc.Tag
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.module.transit.TransitRequest

class TransitLinkPaymentCardTokenRequest private constructor(builder: Builder) : TransitRequest() {

    internal val tag = builder.tag

    override fun checkParams(): Boolean {
        // A null tag throws TransitException with ERROR_PARAMS and a message read from string
        // resources through Transit.context. Because of this, the check never returns false.
        tag ?: throw TransitException(
            TransitErrorCode.ERROR_PARAMS,
            Transit.context.getString(R.string.transit_sdk_error_param_nfc_tag_null)
        )

        return true
    }

    class Builder {

        internal var tag: Tag? = null

        fun setTag(tag: Tag?) = apply {
            this.tag = tag
        }

        fun build() = TransitLinkPaymentCardTokenRequest(this)
    }
}
