package com.elterix.transit.rta

/** Payment channel of an order; NOTHING for orders nobody pays. */
enum class PelnoDorChannel(val value: Int) { NOTHING(0), E_PAY(1) }
