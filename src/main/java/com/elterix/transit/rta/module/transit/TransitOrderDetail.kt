package com.elterix.transit.rta.module.transit

/** One order of the rider, as the back end details it. (its callers read no field of it.) */
class TransitOrderDetail : TransitResponse()
