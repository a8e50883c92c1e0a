/*
 * Builds a top-up payment order request through a Builder. Its setters replace null with an empty
 * string, zero, the physical top-up order type or the E_PAY channel. checkParams rejects only a
 * non-positive amount; account and card number are not checked here. builderGenerateOrderRequest
 * copies the amount into both the order and its top-up details. It passes the channel as its value
 * field.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel
import com.elterix.transit.rta.api.GenerateOrderRequest

class TransitTopupOrderRequest private constructor(private val builder: Builder) : TransitRequest() {
    /**
     * Copied from the Builder at construction and internal, so it can be read within the module
     * without reaching into the Builder.
     */
    internal val orderType = builder.orderType

    internal fun builderGenerateOrderRequest(): GenerateOrderRequest {
        return GenerateOrderRequest(builder.account, builder.orderType, builder.channel.value).apply {
            this.amount = this@TransitTopupOrderRequest.builder.amount
            this.cardInfo = GenerateOrderRequest.CardInfo(this@TransitTopupOrderRequest.builder.cardNumber)
            this.topupInfo = GenerateOrderRequest.TopupInfo(this@TransitTopupOrderRequest.builder.amount)
        }
    }

    override fun checkParams(): Boolean {
        // A missing amount becomes 0 in setAmount, so it fails here just as a negative one does;
        // for example, setAmount(null) ends in an ERROR_PARAMS exception.
        if (this.builder.amount <= 0) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_amount_invalid)
            )
        }
        return true
    }

    class Builder {
        internal var account = ""
        internal var amount = 0
        internal var cardNumber = ""
        /**
         * Used when setPaymentChannel is never called or is given null.
         */
        internal var channel = PelnoDorChannel.E_PAY
        internal var orderType = TransitOrderType.TOPUP_PHYSICAL

        fun build(): TransitTopupOrderRequest {
            return TransitTopupOrderRequest(this)
        }

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        fun setAmount(amount: Int?): Builder {
            this.amount = amount ?: 0
            return this
        }

        fun setCardNumber(cardNumber: String?): Builder {
            this.cardNumber = cardNumber ?: ""
            return this
        }

        fun setOrderType(orderType: TransitOrderType?): Builder {
            this.orderType = orderType ?: TransitOrderType.TOPUP_PHYSICAL
            return this
        }

        fun setPaymentChannel(channel: PelnoDorChannel?): Builder {
            this.channel = channel ?: PelnoDorChannel.E_PAY
            return this
        }
    }
}
