package com.elterix.transit.rta.module.transit

/** The cards the rider may have refunded, as the back end lists them. (its callers read no field of it.) */
class TransitRefundCardListResponse : TransitResponse()
