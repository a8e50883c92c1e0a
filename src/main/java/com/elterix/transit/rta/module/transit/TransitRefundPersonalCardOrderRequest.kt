/*
 * Collects the inputs for a personal-card refund order through a chained Builder. checkParams
 * validates them, and buildRequest converts them into a GenerateOrderRequest. The request keeps a
 * reference to the Builder rather than copying its fields, so setters called on that Builder after
 * build() still change what checkParams and buildRequest read. buildRequest does no checks of its
 * own, so only checkParams rejects a blank account, card number or PIN.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.TransitRefundChannel
import com.elterix.transit.rta.api.GenerateOrderRequest

class TransitRefundPersonalCardOrderRequest private constructor(private val builder: Builder) :
    TransitRequest() {
    /**
     * Read from the Builder once, at construction, unlike the other fields, which are read on each
     * call. A later setOrderType on the same Builder therefore has no effect on the request.
     */
    internal val orderType = builder.orderType

    class Builder {
        internal var account: String = ""
        internal var cardNumber: String? = null
        internal var pin: String? = null
        /**
         * E_PURSE is the starting channel, and setRefundChannel(null) restores it.
         */
        internal var channel: TransitRefundChannel = TransitRefundChannel.E_PURSE
        /**
         * setOrderType(null) falls back to this same default rather than storing null.
         */
        internal var orderType: TransitOrderType = TransitOrderType.REFUND_PERSONAL_PHYSICAL
        internal var refundReason: TransitRefundReason? = null
        internal var transferCardNumber: String? = null

        fun build(): TransitRefundPersonalCardOrderRequest {
            return TransitRefundPersonalCardOrderRequest(this)
        }

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        fun setCardNumber(cardNumber: String?): Builder {
            this.cardNumber = cardNumber
            return this
        }

        fun setCardPinCode(pin: String?): Builder {
            this.pin = pin
            return this
        }

        fun setRefundChannel(channel: TransitRefundChannel?): Builder {
            this.channel = channel ?: TransitRefundChannel.E_PURSE
            return this
        }

        fun setOrderType(orderType: TransitOrderType?): Builder {
            this.orderType = orderType ?: TransitOrderType.REFUND_PERSONAL_PHYSICAL
            return this
        }

        fun setRefundReason(refundReason: TransitRefundReason?): Builder {
            this.refundReason = refundReason
            return this
        }

        fun setTransferCardNumber(transferCardNumber: String?): Builder {
            this.transferCardNumber = transferCardNumber
            return this
        }
    }

    @Throws(TransitException::class)
    internal fun buildRequest(): GenerateOrderRequest {
        // Account, order type and the channel's value string go to the constructor, while card and
        // refund details are set afterwards inside apply.
        return GenerateOrderRequest(builder.account, orderType, builder.channel.value).apply {
            // This request always sends an amount of 0.
            amount = 0
            // A null card number is turned into an empty string here, but a null PIN is passed
            // through unchanged.
            cardInfo = GenerateOrderRequest.CardInfo(
                builder.cardNumber ?: "",
                pin = builder.pin,
            )
            // RefundInfo is always attached, even when both the transfer card number and the
            // reason are null. Only the reason's value is sent, never its desc.
            refundInfo = GenerateOrderRequest.RefundInfo(
                transferCardNumber = builder.transferCardNumber,
                reason = builder.refundReason?.value
            )
        }
    }

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        // Validation stops at the first failure, in the order account, card number, PIN. Channel,
        // order type, reason and transfer card number are not checked.
        if (builder.account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        if (builder.cardNumber.isNullOrBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_card_number_blank)
            )
        }
        if (builder.pin.isNullOrBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_card_pin_invalid)
            )
        }
        return true
    }
}
