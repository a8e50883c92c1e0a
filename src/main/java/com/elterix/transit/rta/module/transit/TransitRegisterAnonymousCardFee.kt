/*
 * Gson model for the anonymous card registration fee, mapping the JSON field aCardRegistrationFee
 * onto registrationFee.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.module.TransitBean

data class TransitRegisterAnonymousCardFee(
    @SerializedName("aCardRegistrationFee")
    val registrationFee: Int,
) : TransitBean
