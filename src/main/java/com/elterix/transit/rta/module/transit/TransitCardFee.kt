/*
 * Fees for one card class. The JSON keys classType, serverFee and surcharge fill the properties
 * cardClassType, cardServerFee and cardSurcharge.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.TransitCardClassType
import com.elterix.transit.rta.module.TransitBean

data class TransitCardFee(
    val cardFee: Int,
    @SerializedName("classType")
    val cardClassType: TransitCardClassType,
    val initialAmount: Int,
    @SerializedName("serverFee")
    val cardServerFee: Int,
    @SerializedName("surcharge")
    val cardSurcharge: Int
) : TransitBean
