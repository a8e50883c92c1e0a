package com.elterix.transit.rta

/** Card status, as the server names it. */
enum class TransitCardStatus(val value: Int) {}
