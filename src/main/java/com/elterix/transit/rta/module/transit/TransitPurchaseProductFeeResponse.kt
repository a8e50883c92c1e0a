/*
 * Wraps the products list of a purchase fee response. checkResponse walks every entry, and any
 * Throwable raised on the way, such as from iterating a list that Gson left null, becomes a
 * TransitException with ERROR_RESPONSE.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.annotations.SerializedName
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

data class TransitPurchaseProductFeeResponse(
        @SerializedName("products") val productFees: ArrayList<TransitPurchaseProductFee>
) : TransitResponse() {

    @Throws(TransitException::class)
    override fun checkResponse(): Boolean {
        try {
            // Touches every fee so that a list missing from the parsed response fails here
            for (productFee in productFees) {
                productFee.fares
            }
            // An empty product list also passes.
            return true
        } catch (e: Throwable) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, Transit.context.getString(R.string.transit_sdk_error_response_null))
        }
    }
}
