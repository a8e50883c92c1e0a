/*
 * Wraps a transit call with validation and error logging. A null request, or a failed checkParams,
 * raises TransitException; otherwise the callback runs, and any TransitResponse it returns is
 * checked. On a TransitException, the request body is serialized and sent as an error log, and the
 * same exception is then rethrown. Exceptions of other types pass through without logging.
 */
@file:JvmName("TransitRequestKt")

package com.elterix.transit.rta.module.transit

import com.elterix.logan.Logan
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.Apis
import com.elterix.transit.rta.api.ErrorLog
import com.elterix.transit.rta.api.Log
import com.elterix.transit.rta.api.LogBusinessType
import unnamed.TransitApiClient

@Throws(TransitException::class)
internal inline fun <T : TransitRequest, R : Any?> T?.applyCheck(crossinline callback: (T) -> R): R {
    var body: String? = null
    return try {
        if (this == null) {
            val string = Transit.context.getString(com.elterix.transit.rta.R.string.transit_sdk_error_request_null)
            throw TransitException(TransitErrorCode.ERROR_PARAMS, string)
        }
        this.checkParams()
        val response = callback(this)
        if (response is TransitResponse) {
            response.checkResponse()
        }
        response
    } catch (exception: TransitException) {
        try {
            // For a null request the body stays null, and the error log is still sent.
            body = this?.getBody(TransitApiClient.gson)
            Apis.common.collectLog(listOf<Log>(ErrorLog(LogBusinessType.OTHERS, exception, body)))
        } catch (collectError: Throwable) {
            Logan.error("collectLog error:" + collectError.message)
        }
        throw exception
    }
}
