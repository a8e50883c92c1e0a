package com.elterix.transit.rta

/** Where a digital card is held, as the server names it. */
enum class TransitCardPositionType(val value: Int) {}
