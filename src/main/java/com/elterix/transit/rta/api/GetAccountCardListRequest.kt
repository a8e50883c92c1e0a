/*
 * Builds a card-list query for one account. checkParams rejects a blank account, getBody
 * serializes the instance with Gson, and getHeader adds account and CPLC headers.
 */
package com.elterix.transit.rta.api

import com.google.gson.Gson
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.configuration.TransitConfiguration

internal class GetAccountCardListRequest(val account: String) : GenerateWithOEMRequest() {
    override fun checkParams(): Boolean {
        if (account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        // This is reached only for a non-blank account, and it returns false, where ReviewRequest
        // returns true.
        return false
    }

    override fun getBody(gson: Gson): String {
        return gson.toJson(this)
    }

    override fun getHeader(): Map<String, String> {
        return mapOf(
            "x-snbps-account-id" to account,
            "x-snbps-cplc" to (TransitConfiguration.cplc ?: "")
        )
    }
}
