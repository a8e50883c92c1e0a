/*
 * applyCheck throws a TransitException with ERROR_RESPONSE on a null response, otherwise calls
 * checkResponse, then returns the callback's result.
 */
@file:JvmName("TransitResponseKt")

package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

internal inline fun <T : TransitResponse, R> T?.applyCheck(callback: T.() -> R): R {
    this ?: throw TransitException(
        TransitErrorCode.ERROR_RESPONSE,
        Transit.context.getString(
            com.elterix.transit.rta.R.string.transit_sdk_error_response_null
        )
    )
    // The Boolean result is ignored; only an exception thrown by checkResponse stops the callback.
    this.checkResponse()
    return callback.invoke(this)
}
