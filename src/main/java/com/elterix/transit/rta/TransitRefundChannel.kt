package com.elterix.transit.rta

/** Where a refund goes. */
enum class TransitRefundChannel(val value: Int) { E_PURSE(1) }
