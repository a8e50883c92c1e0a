/*
 * Holds the option lists for confirming personal information. The JSON keys cardPDesigns,
 * concessionTypes and classType map to differently named properties.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName

data class TransitConfirmPersonalInformation (
    val addressEmirates: List<TransitAddressEmirates>?,
    @SerializedName("cardPDesigns")
    val cardDesigns: List<TransitCardDesignInfo>?,
    @SerializedName("concessionTypes")
    val cardConcessions: List<TransitCardConcession>?,
    @SerializedName("classType")
    val cardClasses: List<TransitCardClass>,
    val cardMedias: List<TransitCardMedia>
)
