/*
 * Requests that an existing order be generated again, identified by account and order number. The
 * Builder turns null inputs into empty strings. checkParams rejects a blank order number, and
 * buildRequest wraps the number in an OrderInfo on a GenerateOrderRequest.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.GenerateOrderRequest

class TransitRegenerateOrderRequest private constructor(private val builder: Builder) :
    TransitRequest() {
    class Builder {
        internal var account: String = ""
        internal var orderNumber: String = ""

        fun build(): TransitRegenerateOrderRequest {
            return TransitRegenerateOrderRequest(this)
        }

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        // 订单号
        fun setOrderNumber(orderNumber: String?): Builder {
            this.orderNumber = orderNumber ?: ""
            return this
        }
    }

    @Throws(TransitException::class)
    internal fun buildRequest(): GenerateOrderRequest {
        // Order type and channel are passed as null, and orderInfo is the only field set beyond
        // the account.
        return GenerateOrderRequest(builder.account, null, null).apply {
            orderInfo = GenerateOrderRequest.OrderInfo(builder.orderNumber)
        }
    }

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        // Only the order number is validated, so a blank or unset account still passes and is sent
        // as stored.
        if (builder.orderNumber.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_order_number_invalid)
            )
        }
        return true
    }
}
