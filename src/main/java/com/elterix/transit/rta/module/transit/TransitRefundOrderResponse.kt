/*
 * Holds the common fields of a refund-order response and checks them. Subclasses supply the values
 * by overriding the open properties. checkResponse reads those overrides and throws a
 * TransitException with ERROR_RESPONSE and a localized message when it finds the first missing
 * field.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.TransitRefundChannel

open class TransitRefundOrderResponse : TransitResponse() {
    open val orderNumber: String? = null
    /**
     * Defaults to the personal physical refund type, and TransitRefundPersonalCardOrderResponse
     * replaces it with its constructor value.
     */
    open val orderType: TransitOrderType = TransitOrderType.REFUND_PERSONAL_PHYSICAL
    open val refundChannel: TransitRefundChannel? = null
    open val expiryTime: String? = null
    open val refundData: String? = null
    open val refundDataTimestamp: String? = null

    @Throws(TransitException::class)
    override fun checkResponse(): Boolean {
        // Checks run in the order order number, refund channel, expiry time, so only the first
        // failure is reported. refundData and refundDataTimestamp are never checked and may stay
        // null.
        if (orderNumber.isNullOrBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_RESPONSE,
                Transit.context.getString(R.string.transit_sdk_error_param_order_number_blank)
            )
        }
        if (refundChannel == null) {
            throw TransitException(
                TransitErrorCode.ERROR_RESPONSE,
                Transit.context.getString(R.string.transit_sdk_error_param_refund_channel_invalid)
            )
        }
        if (expiryTime.isNullOrBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_RESPONSE,
                Transit.context.getString(R.string.transit_sdk_error_param_expiry_time_invalid)
            )
        }
        return true
    }
}
