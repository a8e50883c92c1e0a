/*
 * Holds one page of card progress results, with paging counters and a records list that only this
 * class can set. checkResponse throws ERROR_RESPONSE when records is null and returns true
 * otherwise, even for an empty list.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

class TransitCardProgressListResponse: TransitResponse() {
    var currentPage: Int = 0
        private set
    var pageSize: Int = 0
        private set
    var pageTotal: Int = 0
        private set
    var recordTotal: Int = 0
        private set
    var records: ArrayList<TransitCardProgress>? = null
        private set

    override fun checkResponse(): Boolean {
        return records?.let {
            it.forEach { card ->
                if(null == card.progress?.progressId) {
                    return true
                }
            }
            true
        } ?: run {
            throw TransitException(
                TransitErrorCode.ERROR_RESPONSE,
                Transit.context.getString(R.string.transit_sdk_error_response_null)
            )
        }
    }
}
