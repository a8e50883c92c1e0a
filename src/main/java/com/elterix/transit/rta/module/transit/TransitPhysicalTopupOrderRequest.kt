/*
 * Prepares a top-up order for a physical card. Builder collects the account, card number, amount
 * and payment channel, replacing null inputs with defaults. checkParams rejects amounts that are
 * not positive. builderGenerateOrderRequest maps the values into a GenerateOrderRequest of type
 * TOPUP_PHYSICAL, always using the builder's current field values.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel
import com.elterix.transit.rta.api.GenerateOrderRequest

internal class TransitPhysicalTopupOrderRequest private constructor(builder: Builder) : TransitRequest() {

    private val builder: Builder = builder

    @Throws(TransitException::class)
    internal fun builderGenerateOrderRequest(): GenerateOrderRequest {
        // Reads the kept builder at call time, so the result reflects any setter calls made after
        // build.
        return GenerateOrderRequest(
            builder.account,
            TransitOrderType.TOPUP_PHYSICAL,
            builder.channel.value
        ).apply {
            // The same amount is written both to the top-level amount field and to the top-up info
            // block.
            amount = builder.amount
            cardInfo = GenerateOrderRequest.CardInfo(builder.cardNumber)
            topupInfo = GenerateOrderRequest.TopupInfo(builder.amount)
        }
    }

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        // For example, setAmount(null) stores 0, which fails here, as does -5, while 1 passes.
        if (builder.amount <= 0) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_amount_invalid))
        }
        return true
    }

    class Builder {
        internal var account = ""
        internal var cardNumber = ""
        internal var channel = PelnoDorChannel.E_PAY
        internal var amount = 0

        fun setAccount(value: String?): Builder {
            this.account = value.orEmpty()
            return this
        }

        fun setCardNumber(value: String?): Builder {
            this.cardNumber = value.orEmpty()
            return this
        }

        fun setAmount(value: Int?): Builder {
            this.amount = value ?: 0
            return this
        }

        fun setPaymentChannel(value: PelnoDorChannel?): Builder {
            // A null channel falls back to E_PAY, the same value the builder starts with.
            this.channel = value ?: PelnoDorChannel.E_PAY
            return this
        }

        fun build(): TransitPhysicalTopupOrderRequest {
            return TransitPhysicalTopupOrderRequest(this)
        }
    }
}
