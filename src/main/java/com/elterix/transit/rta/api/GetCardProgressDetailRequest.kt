/*
 * Queries progress detail for one account. The caller sets account, progressId and orderNumber
 * after construction, since they start empty. checkParams must run after those assignments, or it
 * rejects the empty default account.
 */
package com.elterix.transit.rta.api

import com.google.gson.Gson
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitCardProgressType
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.configuration.TransitConfiguration

internal class GetCardProgressDetailRequest(val progressType: TransitCardProgressType) :
    GenerateWithOEMRequest() {
    var account: String = ""
    var progressId: String = ""
    var orderNumber: String = ""

    override fun checkParams(): Boolean {
        if (account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        return false
    }

    override fun getBody(gson: Gson): String {
        // Gson serializes the progress type together with the three mutable fields as they stand
        // when this is called.
        return gson.toJson(this)
    }

    override fun getHeader(): Map<String, String> {
        return mapOf(
            "x-snbps-account-id" to account,
            "x-snbps-cplc" to (TransitConfiguration.cplc ?: "")
        )
    }
}
