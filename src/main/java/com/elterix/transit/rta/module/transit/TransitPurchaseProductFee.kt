/*
 * Serializable product entry in a fee response. It maps productName onto productCodeDesc and
 * carries the accepted payment method codes, a validity duration that defaults to zero, and the
 * product's fares.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransitPurchaseProductFee(val paymentMethods: List<Int>?, @SerializedName("productCode") val productCode: Int,
                                     @SerializedName("productName") val productCodeDesc: String?,
                                     val validityDuration: Int = 0,
                                     val fares: ArrayList<TransitPurchaseProductFare>) : Serializable
