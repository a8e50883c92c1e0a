/*
 * Builds the fee query for registering an anonymous card. The Builder collects the account, card
 * media type and card number, and buildFeeRequest turns them into a FeeRequest. The order type is
 * not set directly but derived from the media type. checkParams accepts any input.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.api.FeeRequest

/**
 * Unlike the other requests here, the builder is a public property, so its setters can still be
 * called after build().
 */
class TransitRegisterAnonymousCardFeeRequest private constructor(val builder: Builder) :
    TransitRequest() {
    class Builder {
        internal var cardMediaType: TransitCardMediaType? = null
        internal var account: String = ""
        internal var cardNumber: String = ""

        fun build(): TransitRegisterAnonymousCardFeeRequest {
            return TransitRegisterAnonymousCardFeeRequest(this)
        }

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        fun setCardMediaType(cardMediaType: TransitCardMediaType?): Builder {
            this.cardMediaType = cardMediaType
            return this
        }

        fun setCardNumber(cardNumber: String?): Builder {
            this.cardNumber = cardNumber ?: ""
            return this
        }
    }

    @Throws(TransitException::class)
    internal fun buildFeeRequest(): FeeRequest {
        // Only DIGITAL selects the digital order type. A null or any other media type, including a
        // Builder where the type was never set, falls through to REGISTER_ANONYMOUS_PHYSICAL.
        val orderType = if (builder.cardMediaType == TransitCardMediaType.DIGITAL) {
            TransitOrderType.REGISTER_ANONYMOUS_DIGITAL
        } else {
            TransitOrderType.REGISTER_ANONYMOUS_PHYSICAL
        }
        return FeeRequest(
            builder.account,
            orderType
        ).apply {
            // The card number is assigned after construction, and the Builder has already replaced
            // null with an empty string.
            cardNumber = builder.cardNumber
        }
    }

    /**
     * Returns true for every input, so a blank account or card number is never rejected here.
     */
    override fun checkParams(): Boolean {
        return true
    }
}
