/*
 * A concession type with its description and an evidence flag defaulting to false.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardConcessionType

data class TransitCardConcession(
    val value: TransitCardConcessionType,
    val desc: String,
    val needEvidence: Boolean = false
)
