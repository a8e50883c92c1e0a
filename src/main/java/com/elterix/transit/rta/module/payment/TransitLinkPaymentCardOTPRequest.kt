/*
 * Builds a one-time-password request for linking a payment card. It carries the link token from an
 * earlier token request, plus the mobile number and region code. All three values are nullable
 * strings copied from the builder at construction, and the parameter check accepts any of them.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitRequest

class TransitLinkPaymentCardOTPRequest private constructor(builder: Builder) : TransitRequest() {

    internal val mobile = builder.mobile

    internal val regionCode = builder.regionCode

    internal val linkToken = builder.linkToken

    /**
     * This is fixed at 1 for every instance. TransitPayOTPRequest uses 3 in the same field.
     */
    internal val type = 1

    override fun checkParams(): Boolean {
        return true
    }

    class Builder {

        internal var mobile: String? = null

        internal var regionCode: String? = null

        internal var linkToken: String? = null

        fun setLinkPaymentCardToken(linkToken: String) = apply {
            this.linkToken = linkToken
        }

        fun setMobile(mobile: String) = apply {
            this.mobile = mobile
        }

        fun setRegionCode(regionCode: String) = apply {
            this.regionCode = regionCode
        }

        fun build() = TransitLinkPaymentCardOTPRequest(this)
    }
}
