/*
 * Holds the renewal details returned for a personal card: address parts, contact data with masked
 * variants, and card and concession data. Photos and concession documents arrive as Base64 text.
 * Only orderType is required, and every other field defaults to null.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardConcessionType
import com.elterix.transit.rta.TransitOrderType

data class TransitRenewalPersonalCardInfoResponse(
    val addressArea: String? = null,
    val addressEmirate: String? = null,
    val addressEmirateDesc: String? = null,
    val addressFlat: String? = null,
    val addressStreet: String? = null,
    val email: String? = null,
    val emailMask: String? = null,
    val mobile: String? = null,
    val mobileMask: String? = null,
    val nameFull: String? = null,
    val orderType: TransitOrderType,
    val cardNumber: String? = null,
    val concessionType: TransitCardConcessionType? = null,
    val photoInBase64: String? = null,
    val photoReferenceNo: String? = null,
    val concessionReferenceNo: String? = null,
    val concessionInBase64: String? = null
) : TransitResponse() {
    /**
     * No field is checked, so applyCheck accepts any instance of this response.
     */
    override fun checkResponse(): Boolean {
        return true
    }
}
