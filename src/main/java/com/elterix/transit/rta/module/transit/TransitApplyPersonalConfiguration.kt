package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName

/**
 * Options for the personal card application. Several JSON names differ from the property names:
 * "cardPDesigns" maps to cardDesigns and "classType" maps to cardClasses.
 */
data class TransitApplyPersonalConfiguration(

    /**
     * address emirates list
     */
    val addressEmirates: List<TransitAddressEmirates>,

    /**
     * all card designs
     */
    @SerializedName("cardPDesigns")
    val cardDesigns: List<TransitCardDesignInfo>,

    /**
     * all card classes
     */
    @SerializedName("classType")
    val cardClasses: List<TransitCardClass>,

    /**
     * all card media
     */
    val cardMedias: List<TransitCardMedia>,

    /**
     * card init topup amounts
     */
    val topupAmounts: ArrayList<Int>,

    /**
     * card refund reasons
     */
    val refundReasons: ArrayList<TransitRefundReason>,

    /**
     * address area checker
     */
    val addressArea: TransitAddressChecker,

    /**
     * address street checker
     */
    val addressStreet: TransitAddressChecker,

    /**
     * address flat checker
     */
    val addressFlat: TransitAddressChecker

)
