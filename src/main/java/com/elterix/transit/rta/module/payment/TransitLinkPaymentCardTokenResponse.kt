/*
 * Holds the returned link token. cardNumber is declared outside the constructor, so it starts as
 * an empty string and is not part of equals, hashCode or copy.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitResponse

data class TransitLinkPaymentCardTokenResponse(val linkToken: String?) : TransitResponse() {

    var cardNumber: String = ""

    override fun checkResponse(): Boolean {
        return true
    }
}
