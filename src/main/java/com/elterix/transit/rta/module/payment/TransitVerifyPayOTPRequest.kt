package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitRequest

/** The request that checks a payment's one-time code (its callers name no field of it). */
class TransitVerifyPayOTPRequest : TransitRequest() {
    override fun checkParams(): Boolean = true
}
