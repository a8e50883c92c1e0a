/*
 * Builds the card-linking request from an OTP code and a link token. build() and checkParams check
 * neither value, so either one may be null.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitRequest

class TransitLinkPaymentCardRequest private constructor(builder: Builder) : TransitRequest() {

    internal val otpCode = builder.otpCode

    internal val linkToken = builder.linkToken


    override fun checkParams(): Boolean {
        return true
    }

    class Builder {

        internal var otpCode: String? = null

        internal var linkToken: String? = null

        /**
         * This stores the code into otpCode.
         */
        fun setOTPCode(code: String) = apply {
            otpCode = code
        }

        fun setLinkPaymentCardToken(linkToken: String) = apply {
            this.linkToken = linkToken
        }

        fun build() = TransitLinkPaymentCardRequest(this)
    }
}
