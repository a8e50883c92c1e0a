/*
 * Carries a card number as a transit request, and its parameter check always passes.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitRequest

data class LinkPaymentCardTokenRequest(internal val cardNumber: String) : TransitRequest() {
    override fun checkParams(): Boolean {
        return true
    }
}
