/*
 * Gathers the inputs for an order that renews a personal card and turns them into a
 * GenerateOrderRequest. That request carries the amount, card fees, initial top-up and a reference
 * id. Callers chain the Builder setters, call buildRequest or build, validate with checkParams,
 * then call buildFeeRequest. Only orderType is copied at construction; every other value is read
 * from the Builder when buildFeeRequest runs.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel
import com.elterix.transit.rta.api.GenerateOrderRequest

class TransitRenewPersonalCardOrderRequest private constructor(private val builder: Builder) : TransitRequest() {
    /**
     * Fixed at construction. A later setOrderType on the same Builder changes what buildFeeRequest
     * sends, but not this value.
     */
    internal val orderType: TransitOrderType = builder.orderType

    class Builder {
        internal var amount: Int = 0
        internal var cardInitialAmount: Int = 0
        internal var cardIssueFee: Int = 0
        /**
         * Left null until set; buildFeeRequest sends a null card number as an empty string.
         */
        internal var cardNumber: String? = null
        internal var cardServerFee: Int = 0
        internal var referenceId: String? = null

        internal var account: String = ""
        internal var channel: PelnoDorChannel = PelnoDorChannel.E_PAY
        internal var orderType: TransitOrderType = TransitOrderType.RENEWAL_PERSONAL_PHYSICAL

        fun setAccount(account: String?) = apply {
            this.account = account ?: ""
        }

        fun setAmount(amount: Int?) = apply {
            this.amount = amount ?: 0
        }

        fun setCardInitialAmount(cardInitialAmount: Int?) = apply {
            this.cardInitialAmount = cardInitialAmount ?: 0
        }

        /**
         * Each fee setter stores into the field its method name gives, whatever its parameter is
         * called, and null becomes 0.
         */
        fun setCardIssueFee(cardServerFee: Int?) = apply {
            this.cardIssueFee = cardServerFee ?: 0
        }

        fun setCardNumber(cardNumber: String?) = apply {
            this.cardNumber = cardNumber
        }

        fun setCardServerFee(cardIssueFee: Int?) = apply {
            this.cardServerFee = cardIssueFee ?: 0
        }

        /**
         * Set the order type. Defaults to [TransitOrderType.RENEWAL_PERSONAL_PHYSICAL].
         *
         * @see [TransitOrderType]
         */
        fun setOrderType(orderType: TransitOrderType?) = apply {
            this.orderType = orderType ?: TransitOrderType.RENEWAL_PERSONAL_PHYSICAL
        }

        /**
         * Set the payment channel, defaults to [PelnoDorChannel.E_PAY]
         *
         * @see [PelnoDorChannel]
         */
        fun setPaymentChannel(channel: PelnoDorChannel?) = apply {
            this.channel = channel ?: PelnoDorChannel.E_PAY
        }

        /**
         * Unlike the other setters, this one takes a non-null String. If it is never called,
         * referenceId stays null in the person profile.
         */
        fun setRenewalPersonalCardReference(referenceId: String) = apply {
            this.referenceId = referenceId
        }

        fun build(): Any = buildRequest()

        fun buildRequest(): TransitRenewPersonalCardOrderRequest {
            return TransitRenewPersonalCardOrderRequest(
                this
            )
        }
    }

    internal fun buildFeeRequest(): GenerateOrderRequest {
        val request = GenerateOrderRequest(
            builder.account,
            builder.orderType,
            builder.channel.value
        )
        request.amount = builder.amount
        request.cardInfo = GenerateOrderRequest.CardInfo(
            builder.cardNumber ?: "",
            builder.cardIssueFee,
            builder.cardServerFee
        )
        // The card's initial amount is sent as top-up info, separate from the order amount set
        // above.
        request.topupInfo = GenerateOrderRequest.TopupInfo(builder.cardInitialAmount)
        request.personProfile = GenerateOrderRequest.PersonProfile(referenceId = builder.referenceId)
        return request
    }

    override fun checkParams(): Boolean {
        // Only the account is required here, so an amount of 0 or a missing card number still
        // passes validation.
        if (builder.account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        return true
    }
}
