package com.elterix.transit.rta.module.transit

/** The rider's orders, as the back end lists them. (its callers read no field of it.) */
class TransitOrderListResponse : TransitResponse()
