/*
 * Collects the inputs for an order that registers an anonymous card, then turns them into a
 * GenerateOrderRequest for the API layer. Callers chain the Builder setters, then call
 * buildRequest, or build, which returns the same object typed as Any. They then call checkParams
 * before builderGenerateOrderRequest. The request keeps a reference to its Builder rather than
 * copying its fields, so setters called after building still change what
 * builderGenerateOrderRequest produces.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel
import com.elterix.transit.rta.api.GenerateOrderRequest

class TransitRegisterAnonymousCardOrderRequest private constructor(val builder: Builder) : TransitRequest() {
    class Builder {
        /**
         * Stays 0 unless set, and checkParams rejects 0. For example, setAmount(null) stores 0,
         * and validation then throws.
         */
        internal var amount: Int = 0
        internal var account: String = ""
        internal var cardNumber: String = ""
        internal var channel: PelnoDorChannel = PelnoDorChannel.E_PAY
        internal var fullName: String = ""
        internal var mobile: String = ""
        internal var email: String = ""
        internal var orderType: TransitOrderType = TransitOrderType.REGISTER_ANONYMOUS_PHYSICAL

        /**
         * Each setter maps null to the field's default and returns this Builder, so calls can be
         * chained.
         */
        fun setAccount(account: String?) = apply {
            this.account = account ?: ""
        }

        fun setAmount(amount: Int?) = apply {
            this.amount = amount ?: 0
        }

        fun setCardNumber(cardNumber: String?) = apply {
            this.cardNumber = cardNumber ?: ""
        }

        fun setEmail(email: String?) = apply {
            this.email = email ?: ""
        }

        fun setFullName(fullName: String?) = apply {
            this.fullName = fullName ?: ""
        }

        fun setMobile(mobile: String?) = apply {
            this.mobile = mobile ?: ""
        }

        /**
         * Set the order type, defaults to [TransitOrderType.REGISTER_ANONYMOUS_PHYSICAL].
         */
        fun setOrderType(orderType: TransitOrderType?) = apply {
            this.orderType = orderType ?: TransitOrderType.REGISTER_ANONYMOUS_PHYSICAL
        }

        /**
         * Set the payment channel, defaults to [PelnoDorChannel.E_PAY].
         *
         * @see [PelnoDorChannel]
         */
        fun setPaymentChannel(channel: PelnoDorChannel?) = apply {
            this.channel = channel ?: PelnoDorChannel.E_PAY
        }

        fun build(): Any = buildRequest()

        fun buildRequest(): TransitRegisterAnonymousCardOrderRequest {
            return TransitRegisterAnonymousCardOrderRequest(this)
        }
    }

    /**
     * Only amount is validated, so an unset account, card number, name, mobile or email goes out
     * as an empty string. The channel is sent as its value, not as the enum.
     */
    internal fun builderGenerateOrderRequest(): GenerateOrderRequest {
        val request = GenerateOrderRequest(
            builder.account,
            builder.orderType,
            builder.channel.value
        )
        request.amount = builder.amount
        request.cardInfo = GenerateOrderRequest.CardInfo(builder.cardNumber)
        request.personProfile = GenerateOrderRequest.PersonProfile(
            builder.fullName,
            builder.mobile,
            builder.email
        )
        return request
    }

    override fun checkParams(): Boolean {
        // Zero and negative amounts both fail. Failure is signalled by throwing, so this method
        // only ever returns true.
        if (builder.amount <= 0) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_amount_invalid)
            )
        }
        return true
    }
}
