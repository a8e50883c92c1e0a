package com.elterix.transit.rta

/** Whether a transit card is a plastic card or one held in the phone. */
enum class TransitCardMediaType(val value: Int) { PHYSICAL(1), DIGITAL(2) }
