package com.elterix.transit.rta

/** Concession a personal card is issued with. */
enum class TransitCardConcessionType(val value: Int) { STUDENT(1) }
