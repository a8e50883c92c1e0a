/*
 * One card class with its description and its concession types, read from the key concessionTypes.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.TransitCardClassType

data class TransitCardClass(
    val value: TransitCardClassType,
    val desc: String,
    @SerializedName(value = "concessionTypes")
    val cardConcessions: List<TransitCardConcession>
)
