package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.TransitRefundChannel
import com.elterix.transit.rta.api.GenerateOrderRequest

/**
 * Used to refund products with a Transit card.
 *
 * @property account The account in case the plugin has multiple tenants.
 * @property channel The refund channel for the card.
 * @property cardNumber The target card number for the Transit card upgrade.
 * @property transferCardNumber The transfer card number for the Transit card upgrade.
 * @property orderType The order type.
 * @property checkParams Do parameter verification.
 */
class TransitRefundCardOrderRequest private constructor(private val builder: Builder) :
    TransitRequest() {

    @Throws(TransitException::class)
    internal fun buildRequest(): GenerateOrderRequest =
        GenerateOrderRequest(
            account = builder.account,
            orderType = orderType,
            paymentChannel = builder.channel.value
        ).also {
            // A refund order always carries a zero amount; the value refunded is not taken from
            // this request.
            it.amount = 0
            // The fallback to an empty string only matters if checkParams was skipped, since it
            // rejects a null or blank card number.
            it.cardInfo = GenerateOrderRequest.CardInfo(cardNumber = builder.cardNumber ?: "")
            // The transfer card number may be null; it is not checked by checkParams.
            it.refundInfo = GenerateOrderRequest.RefundInfo(
                transferCardNumber = builder.transferCardNumber
            )
        }

    /**
     * Builder pattern.
     */
    class Builder {
        internal var account: String = ""
        internal var cardNumber: String? = null
        internal var transferCardNumber: String? = null
        /**
         * A null refund channel falls back to E_PURSE, so the channel is never null when the
         * payload is built.
         */
        internal var channel: TransitRefundChannel = TransitRefundChannel.E_PURSE

        fun setAccount(account: String?) = apply { this.account = account ?: "" }
        fun setCardNumber(cardNumber: String?) = apply { this.cardNumber = cardNumber }
        fun setRefundChannel(channel: TransitRefundChannel?) =
            apply { this.channel = channel ?: TransitRefundChannel.E_PURSE }

        fun setTransferCardNumber(transferCardNumber: String?) =
            apply { this.transferCardNumber = transferCardNumber }

        fun build() = TransitRefundCardOrderRequest(this)
    }

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        if (builder.account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        // Null and blank are both rejected; the explicit null check comes first so the non-null
        // assertion cannot throw.
        if (builder.cardNumber == null || builder.cardNumber!!.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_card_number_blank)
            )
        }
        return true
    }

    /**
     * Fixed for every refund request; unlike the purchase request, the builder offers no way to
     * change it.
     */
    val orderType: TransitOrderType = TransitOrderType.REFUND_DIGITAL
}
