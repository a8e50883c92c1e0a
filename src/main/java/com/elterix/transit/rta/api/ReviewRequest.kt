/*
 * Submits a review for an order. The caller fills the nullable fields after construction,
 * checkParams rejects a blank account, and getHeader sends the account with the CPLC taken from
 * oemInfo. The body comes from the superclass, since getBody is not overridden here.
 */
package com.elterix.transit.rta.api

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitCardClassType
import com.elterix.transit.rta.TransitCardConcessionType
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import unnamed.isDigitalOrderType

internal class ReviewRequest(
    val account: String,
    val orderType: TransitOrderType
) : GenerateWithOEMRequest(orderType.isDigitalOrderType) {
    internal var orderNumber: String? = null
    internal var cardNumber: String? = null
    internal var classType: TransitCardClassType? = null
    internal var concessionType: TransitCardConcessionType? = null
    internal var cardDesignId: String = ""
    internal var cardDesignFee: Int? = null
    internal var title: Int? = null
    internal var nameFull: String? = null
    internal var mobile: String? = null
    internal var email: String? = null
    internal var addressEmirate: String? = null
    var addressArea: String? = null
    internal var addressStreet: String? = null
    internal var addressFlat: String? = null
    internal var concessionReferenceNo: String? = null
    internal var photoReferenceNo: String? = null
    internal var pin: String? = null
    internal var cardMedia: Int? = null

    override fun checkParams(): Boolean {
        if (account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        // A valid account yields true here, unlike the three query requests.
        return true
    }

    /**
     * This reads the CPLC from oemInfo rather than TransitConfiguration and falls back to an empty
     * string when it is null.
     */
    override fun getHeader(): Map<String, String> {
        return mapOf(
            "x-snbps-account-id" to account,
            "x-snbps-cplc" to (oemInfo?.cplc ?: "")
        )
    }
}
