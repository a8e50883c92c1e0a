package com.elterix.transit.rta

/** Payment status an order list is filtered by. */
enum class PelnoDorStatus(val value: Int) {}
