/*
 * Validates the card list returned for an account before it is used. checkResponse throws
 * TransitException with ERROR_RESPONSE when the list is null, and with the same code and message
 * when reading any entry's progress fields throws. Otherwise, including for an empty list, it
 * returns true.
 */
package com.elterix.transit.rta.module.transit

import androidx.annotation.Keep
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

/**
 * 获取account下挂载的卡片信息请求的返回实体
 *
 */
@Keep
data class TransitGetAccountCardListResponse(
    val accountCards: List<TransitCardProgress>?
) : TransitResponse() {
    /**
     * Check response.
     *
     * @return Check result.
     */
    @Throws(TransitException::class)
    override fun checkResponse(): Boolean {
        if (accountCards == null) {
            throw TransitException(
                TransitErrorCode.ERROR_RESPONSE,
                Transit.context.getString(R.string.transit_sdk_error_response_null)
            )
        }
        // Each entry's progressStatus, progressId and progressType value is read and discarded, so
        // any Throwable raised while reading them becomes the same TransitException as a null
        // list.
        try {
            for (card in accountCards) {
                card.progress?.progressStatus
                card.progress?.progressId
                card.progress?.progressType?.value
            }
        } catch (t: Throwable) {
            throw TransitException(
                TransitErrorCode.ERROR_RESPONSE,
                Transit.context.getString(R.string.transit_sdk_error_response_null)
            )
        }
        return true
    }
}
