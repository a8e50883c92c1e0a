package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitRequest

/**
 * First unlink step: asks the server to send an OTP to the phone the card is linked with. Built only
 * through Builder; checkParams accepts every field, as the link requests do.
 */
class TransitUnlinkPaymentCardOTPRequest private constructor(builder: Builder) : TransitRequest() {

    internal val mobile = builder.mobile

    internal val regionCode = builder.regionCode

    internal val cardNumber = builder.cardNumber

    override fun checkParams(): Boolean {
        return true
    }

    class Builder {

        internal var mobile: String? = null

        internal var regionCode: String? = null

        internal var cardNumber: String? = null

        fun setMobile(mobile: String) = apply {
            this.mobile = mobile
        }

        fun setRegionCode(regionCode: String) = apply {
            this.regionCode = regionCode
        }

        fun setCardNumber(cardNumber: String) = apply {
            this.cardNumber = cardNumber
        }

        fun build() = TransitUnlinkPaymentCardOTPRequest(this)
    }
}
