/*
 * Base shape for order-creation responses. Subclasses supply values by overriding the open
 * properties in their constructors. checkResponse rejects any response without an order number or
 * payment channel by throwing TransitException with ERROR_RESPONSE and a localized message.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel

open class PelnoDorOrderResponse : TransitResponse() {
    open val orderNumber: String? = null
    /**
     * Stays REGISTER_ANONYMOUS_PHYSICAL unless a subclass overrides it.
     */
    open val orderType: TransitOrderType = TransitOrderType.REGISTER_ANONYMOUS_PHYSICAL
    open val paymentUrl: String? = null
    open val paymentChannel: PelnoDorChannel? = null
    open val expiryTime: String? = null

    @Throws(TransitException::class)
    override fun checkResponse(): Boolean {
        // isNullOrBlank treats null, "" and whitespace-only text such as "  " alike, so all three
        // fail here.
        if (orderNumber.isNullOrBlank()) {
            throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_param_order_number_blank)
            )
        }
        if (paymentChannel == null) {
            throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_param_payment_channel_invalid)
            )
        }
        return true
    }
}
