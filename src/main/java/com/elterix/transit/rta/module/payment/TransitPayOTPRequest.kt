/*
 * Builds a one-time-password request for a payment identified by its transaction number, plus the
 * mobile number and region code. Each value is a nullable string copied from the builder, and
 * checkParams always returns true, so any of them may be null.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitRequest

class TransitPayOTPRequest private constructor(builder: Builder) : TransitRequest() {

    internal val mobile = builder.mobile

    internal val regionCode = builder.regionCode

    internal val transactionNo = builder.transactionNo

    /**
     * This is fixed at 3 for every instance, while TransitLinkPaymentCardOTPRequest uses 1.
     */
    internal val type = 3

    override fun checkParams(): Boolean {
        return true
    }

    class Builder {

        internal var mobile: String? = null

        internal var regionCode: String? = null

        internal var transactionNo: String? = null

        fun setMobile(mobile: String) = apply {
            this.mobile = mobile
        }

        fun setRegionCode(regionCode: String) = apply {
            this.regionCode = regionCode
        }

        fun setTransactionNo(transactionNo: String) = apply {
            this.transactionNo = transactionNo
        }

        fun build() = TransitPayOTPRequest(this)
    }
}
