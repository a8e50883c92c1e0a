package com.elterix.transit.rta

/** Class of travel a card holds, as the server names it. */
enum class TransitCardClassType(val value: Int) {}
