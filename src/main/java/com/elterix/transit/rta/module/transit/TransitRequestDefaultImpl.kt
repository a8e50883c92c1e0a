package com.elterix.transit.rta.module.transit

/** The request of a call that takes no caller input: nothing to check, an empty body. */
class TransitRequestDefaultImpl : TransitRequest() {
    override fun checkParams(): Boolean = true
}
