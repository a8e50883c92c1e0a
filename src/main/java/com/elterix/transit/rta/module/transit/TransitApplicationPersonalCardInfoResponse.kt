/*
 * Holds the personal-card application details returned by the service and read through Gson. Every
 * field except orderType is optional. The JSON keys cardMedia and cardMediaDesc fill the
 * differently named properties cardMediaType and cardMediaTypeDesc.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.TransitCardClassType
import com.elterix.transit.rta.TransitCardConcessionType
import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitOrderType

/**
 * orderType is the only parameter without a default, so Kotlin callers must always supply it,
 * while needEvidence falls back to false.
 */
data class TransitApplicationPersonalCardInfoResponse(
    val addressArea: String? = null, val addressEmirate: String? = null, val addressEmirateDesc: String? = null,
    val addressFlat: String? = null, val addressStreet: String? = null, val cardDesignFee: Int? = null,
    val cardDesignId: String? = null, @SerializedName("cardMedia") val cardMediaType: TransitCardMediaType? = null,
    @SerializedName("cardMediaDesc") val cardMediaTypeDesc: String? = null, val classType: TransitCardClassType? = null,
    val classTypeDesc: String? = null, val concessionType: TransitCardConcessionType? = null,
    val concessionTypeDesc: String? = null, val email: String? = null, val emailMask: String? = null,
    val mobile: String? = null, val mobileMask: String? = null, val nameFull: String? = null,
    val photoInBase64: String? = null, val photoReferenceNo: String? = null,
    val concessionReferenceNo: String? = null, val concessionInBase64: String? = null, val needEvidence: Boolean = false,
    val orderType: TransitOrderType
) : TransitResponse() {
    /**
     * Accepts every instance, so absent or empty fields never fail this check.
     */
    override fun checkResponse(): Boolean {
        return true
    }
}
