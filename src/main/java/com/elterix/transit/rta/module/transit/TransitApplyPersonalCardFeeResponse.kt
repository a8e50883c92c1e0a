package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.module.TransitBean

/**
 * Card fees offered when applying for a personal card. Both digital and physical support default
 * to true, and the supported field value defaults to 0.
 */
data class TransitApplyPersonalCardFeeResponse(

    /**
     * card fees
     */
    val fees: ArrayList<TransitCardFee>,

    /**
     * indicate whether digital card supported in applying
     */
    val supportingDigital: Boolean = true,

    /**
     * indicate whether physical card supported in applying
     */
    val supportingPhysical: Boolean = true,

    /**
     *  card types supported to applying
     */
    @SerializedName(value = "supportingTravelClass")
    private val supportingApplyCardFieldValue: Int = 0,

    ) : TransitBean {

    /**
     * Wraps the raw "supportingTravelClass" integer in a TransitCardFieldValue, creating a new
     * wrapper on each read.
     */
    val supportingFieldValue
        get() = TransitCardFieldValue(supportingApplyCardFieldValue)

}
