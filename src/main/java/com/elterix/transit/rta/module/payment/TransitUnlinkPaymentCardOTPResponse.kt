package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitResponse

/**
 * The unlink token the server gives with the OTP, for the card it is sent for. The check fails
 * when either is missing, since the unlink request needs both.
 */
data class TransitUnlinkPaymentCardOTPResponse(val cardNumber: String?, val unlinkToken: String?) : TransitResponse() {

    override fun checkResponse(): Boolean {
        return !cardNumber.isNullOrBlank() && !unlinkToken.isNullOrBlank()
    }
}
