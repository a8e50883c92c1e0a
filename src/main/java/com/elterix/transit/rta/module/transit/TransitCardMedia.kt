/*
 * Pairs a card media type value with its description text.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardMediaType

data class TransitCardMedia(
    val value: TransitCardMediaType,
    val desc: String
)
