package com.elterix.transit.rta

/** Status of the card's stored value, as the server names it. */
enum class TransitEPurseStatus(val value: Int) {}
