/*
 * Builds the order request for applying for a personal transit card. Callers fill a Builder
 * through chained setters that turn null arguments into defaults. build() wraps the Builder
 * without checking it, and the request keeps that same Builder object. checkParams checks only the
 * account and the amount. builderGenerateOrderRequest reads the Builder's current values into a
 * GenerateOrderRequest with nested card, image, top-up and profile parts.
 */
package com.elterix.transit.rta.module.transit

import androidx.annotation.CheckResult
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel
import com.elterix.transit.rta.api.GenerateOrderRequest

class TransitApplyPersonalCardOrderRequest private constructor(private val builder: Builder) :
    TransitRequest() {

    /**
     * This is copied once, when the request is built. The other fields are read from the live
     * Builder when builderGenerateOrderRequest runs, so a later setOrderType on the same Builder
     * changes the generated request but not this value.
     */
    internal val orderType = builder.orderType

    /**
     * Account, order type and the channel's value go to the constructor, and the rest are set
     * inside apply. It does not call checkParams itself, so a blank account or a zero amount
     * passes through here unless checked first.
     */
    internal fun builderGenerateOrderRequest(): GenerateOrderRequest {
        return GenerateOrderRequest(builder.account, builder.orderType, builder.channel.value).apply {
            amount = builder.amount
            // Issue, server and surcharge fees are nested under CardInfo, with the design id and
            // its fee paired in ImageInfo. If the design id was never set, it stays null while the
            // design fee is 0.
            cardInfo = GenerateOrderRequest.CardInfo(
                cardFee = builder.cardIssueFee,
                serverFee = builder.cardServerFee,
                surcharge = builder.cardSurchargeFee,
                imageInfo = GenerateOrderRequest.ImageInfo(
                    builder.cardDesignId,
                    builder.cardDesignFee
                )
            )
            // The initial top-up amount is 0 when it was never set or was set to null.
            topupInfo = GenerateOrderRequest.TopupInfo(builder.cardInitialAmount)
            personProfile = GenerateOrderRequest.PersonProfile(referenceId = builder.referenceId)
        }
    }

    /**
     * Every Int field starts at 0, and passing null to its setter puts it back to that default.
     * For example, setAmount(null) leaves the amount at 0, which checkParams rejects.
     */
    class Builder {
        internal var account: String = ""
        internal var amount: Int = 0
        internal var channel: PelnoDorChannel = PelnoDorChannel.E_PAY
        internal var orderType: TransitOrderType = TransitOrderType.APPLY_PERSONAL_PHYSICAL

        /**
         * user personal card reference id
         */
        internal var referenceId: String? = null

        internal var cardDesignId: String? = null
        internal var cardDesignFee: Int = 0
        internal var cardIssueFee: Int = 0
        internal var cardServerFee: Int = 0
        internal var cardSurchargeFee: Int = 0
        internal var cardInitialAmount: Int = 0

        /**
         * Null becomes an empty string, which checkParams rejects as blank, just as it rejects
         * whitespace.
         */
        @CheckResult
        fun setAccount(account: String?) = apply {
            this.account = account ?: ""
        }

        /**
         * to generate an order under payment channel.
         * [channel] defaults to E_PAY
         */
        @CheckResult
        fun setPaymentChannel(channel: PelnoDorChannel?) = apply {
            this.channel = channel ?: PelnoDorChannel.E_PAY
        }

        /**
         * this is the transit apply personal card order type,
         * defaults to APPLY_PERSONAL_PHYSICAL
         */
        @CheckResult
        fun setOrderType(orderType: TransitOrderType?) = apply {
            this.orderType = orderType ?: TransitOrderType.APPLY_PERSONAL_PHYSICAL
        }

        /**
         * generate an order under payment amount for transaction
         * [amount]: the specific payment amount
         * */
        @CheckResult
        fun setAmount(amount: Int?) = apply {
            this.amount = amount ?: 0
        }

        /**
         * user personal card fee info
         */
        @CheckResult
        fun setCardDesignId(designId: String?) = apply {
            // Unlike the other setters, null is stored as null here rather than replaced with a
            // default.
            cardDesignId = designId
        }

        @CheckResult
        fun setCardDesignFee(designFee: Int?) = apply {
            cardDesignFee = designFee ?: 0
        }

        @CheckResult
        fun setCardIssueFee(cardServerFee: Int?) = apply {
            // The argument is stored in cardIssueFee, and null becomes 0.
            cardIssueFee = cardServerFee ?: 0
        }

        @CheckResult
        fun setCardServerFee(cardIssueFee: Int?) = apply {
            this.cardServerFee = cardIssueFee ?: 0
        }

        @CheckResult
        fun setCardSurchargeFee(cardSurchargeFee: Int?) = apply {
            this.cardSurchargeFee = cardSurchargeFee ?: 0
        }

        @CheckResult
        fun setCardInitialAmount(cardInitialAmount: Int?) = apply {
            this.cardInitialAmount = cardInitialAmount ?: 0
        }

        /**
         * user personal card reference id
         */
        @CheckResult
        fun setApplyPersonalCardReference(referenceId: String) = apply {
            // The parameter cannot be null, but the field stays null if this is never called, so
            // PersonProfile then gets a null referenceId.
            this.referenceId = referenceId
        }

        @CheckResult
        fun build() = TransitApplyPersonalCardOrderRequest(this)
    }

    /**
     * Errors are thrown as TransitException with ERROR_PARAMS, not returned as false. For example,
     * an amount of 0 or -5 throws. Fees, design id and reference id are not checked.
     */
    override fun checkParams(): Boolean {
        //check account
        if (builder.account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }

        //check amount
        if (builder.amount <= 0) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_amount_invalid)
            )
        }
        return true
    }
}
