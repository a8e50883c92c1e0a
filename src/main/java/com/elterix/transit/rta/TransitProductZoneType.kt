package com.elterix.transit.rta

/** Zones a travel product is valid in. */
enum class TransitProductZoneType(val value: Int) { ALL(0) }
