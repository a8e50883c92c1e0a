/*
 * Builds a card-detail query for one account and card. checkParams rejects a blank account,
 * getBody serializes the instance with Gson, and getHeader sends the account with the configured
 * CPLC, or an empty string when none is set.
 */
package com.elterix.transit.rta.api

import com.google.gson.Gson
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.configuration.TransitConfiguration

/**
 * The media type sets both superclass flags together: both are true for DIGITAL and false for
 * every other type.
 */
internal class GetAccountCardDetailRequest(val account: String, val cardNumber: String, val cardMediaType: TransitCardMediaType) :
    GenerateWithOEMRequest(
        cardMediaType == TransitCardMediaType.DIGITAL,
        cardMediaType == TransitCardMediaType.DIGITAL
    ) {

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
        return gson.toJson(this)
    }

    override fun getHeader(): Map<String, String> {
        return mapOf(
            "x-snbps-account-id" to account,
            "x-snbps-cplc" to (TransitConfiguration.cplc ?: "")
        )
    }
}
