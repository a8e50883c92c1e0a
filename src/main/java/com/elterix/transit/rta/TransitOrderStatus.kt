package com.elterix.transit.rta

/** Order status an order list is filtered by. */
enum class TransitOrderStatus(val value: Int) {}
