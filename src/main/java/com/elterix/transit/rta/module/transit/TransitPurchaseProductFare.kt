/*
 * Serializable product fare read by Gson. The JSON fields effectiveStartDate, effectiveEndDate,
 * tierNumber and minRemainValue map onto differently named properties, and price, surcharge and
 * minimum balance default to zero.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.TransitProductZoneType
import java.io.Serializable

data class TransitPurchaseProductFare(
        @SerializedName("effectiveStartDate")
        val effectiveDate: String?,
        @SerializedName("effectiveEndDate")
        val expiredDate: String?,
        val price: Int = 0,
        @SerializedName("tierNumber")
        val zoneType: TransitProductZoneType,
        val surcharge: Int = 0,
        @SerializedName("minRemainValue")
        val minRemainBalance: Int = 0) : Serializable
