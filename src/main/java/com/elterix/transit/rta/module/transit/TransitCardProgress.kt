/*
 * Wraps a card with an optional progress that callers can read but not assign.
 */
package com.elterix.transit.rta.module.transit

data class TransitCardProgress(
    val card: TransitCard
) {
    var progress: TransitProgress? = null
        private set
}
