package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitRequest

/**
 * Second unlink step: the OTP the rider received with the unlink token of the first step. Built
 * only through Builder; checkParams accepts every field, as the link requests do.
 */
class TransitUnlinkPaymentCardRequest private constructor(builder: Builder) : TransitRequest() {

    internal val otpCode = builder.otpCode

    internal val unlinkToken = builder.unlinkToken

    internal val cardNumber = builder.cardNumber

    override fun checkParams(): Boolean {
        return true
    }

    class Builder {

        internal var otpCode: String? = null

        internal var unlinkToken: String? = null

        internal var cardNumber: String? = null

        fun setOTPCode(code: String) = apply {
            otpCode = code
        }

        fun setUnlinkPaymentCardToken(unlinkToken: String) = apply {
            this.unlinkToken = unlinkToken
        }

        fun setCardNumber(cardNumber: String) = apply {
            this.cardNumber = cardNumber
        }

        fun build() = TransitUnlinkPaymentCardRequest(this)
    }
}
