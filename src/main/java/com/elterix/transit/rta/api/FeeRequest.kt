/*
 * Base fee request that tells GenerateWithOEMRequest whether the order type is digital, rejects a
 * blank account, and sends the account plus the OEM CPLC as headers.
 */
package com.elterix.transit.rta.api

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import unnamed.isDigitalOrderType

internal open class FeeRequest @Throws(TransitException::class) constructor(
    val account: String,
    val orderType: TransitOrderType
) : GenerateWithOEMRequest(
    orderType.isDigitalOrderType
) {

    var cardNumber: String = ""

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {

        // Whitespace-only accounts also fail, throwing ERROR_PARAMS with a localized message.
        if (account.isBlank()) {
            throw TransitException(
                code = TransitErrorCode.ERROR_PARAMS,
                message = Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }

        return true
    }

    override fun getHeader(): Map<String, String> {
        val oemInfo = oemInfo
        // Without OEM info the CPLC header is still sent, as an empty string.
        val cplc = oemInfo?.cplc.orEmpty()
        return mapOf(
            "x-snbps-account-id" to account,
            "x-snbps-cplc" to cplc
        )
    }
}
