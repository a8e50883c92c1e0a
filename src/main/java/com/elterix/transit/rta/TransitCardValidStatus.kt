package com.elterix.transit.rta

/** Card validity, as the server names it. */
enum class TransitCardValidStatus(val value: Int) {}
