/*
 * Carries a transaction number as a transit request, and its parameter check always passes.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.transit.TransitRequest

data class PayRequest(val transactionNo: String) : TransitRequest() {
    override fun checkParams(): Boolean {
        return true
    }
}
