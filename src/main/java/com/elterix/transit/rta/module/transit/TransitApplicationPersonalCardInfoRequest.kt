package com.elterix.transit.rta.module.transit

/** The request for the details of a personal card application to resubmit (its callers name no field of it). */
class TransitApplicationPersonalCardInfoRequest : TransitRequest() {
    override fun checkParams(): Boolean = true
}
