/*
 * Builds the parameters for a product purchase fee lookup. The Builder stores the account, card
 * number and media type, replacing null with an empty string or PHYSICAL, and buildFeeRequest
 * turns these into a FeeRequest. checkParams accepts any values, so an empty account or card
 * number is passed on unchanged.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.api.FeeRequest

class TransitPurchaseProductFeeRequest private constructor(val builder: Builder):
    TransitRequest() {

    override fun checkParams(): Boolean {
        return true
    }

    @Throws(TransitException::class)
    internal fun buildFeeRequest(): FeeRequest {
        // Only DIGITAL selects the digital order type. PHYSICAL, including a null media type given
        // to the builder, selects the physical one.
        val orderType = if (builder.cardMediaType == TransitCardMediaType.DIGITAL) TransitOrderType.PURCHASE_PRODUCT_DIGITAL else TransitOrderType.PURCHASE_PRODUCT_PHYSICAL
        val request = FeeRequest(builder.account, orderType)
        request.cardNumber = builder.cardNumber
        return request
    }

    class Builder {
        internal var account = ""
        internal var cardNumber = ""
        internal var cardMediaType = TransitCardMediaType.PHYSICAL

        fun setCardNumber(cardNumber: String?): Builder {
            this.cardNumber = cardNumber ?: ""
            return this
        }

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        fun setCardMediaType(cardMediaType: TransitCardMediaType?): Builder {
            this.cardMediaType = cardMediaType ?: TransitCardMediaType.PHYSICAL
            return this
        }

        fun build() = TransitPurchaseProductFeeRequest(this)

    }
}
