/*
 * Builds the fee request for renewing a personal card. The nested builder collects the account,
 * card number and media type, replacing null inputs with defaults. buildFeeRequest then turns them
 * into a FeeRequest whose order type depends on the media type.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.api.FeeRequest

class TransitRenewalPersonalCardFeeRequest private constructor(val builder: Builder) :
    TransitRequest() {
    /**
     * No field is validated here, so an empty account or card number reaches buildFeeRequest
     * unchanged.
     */
    override fun checkParams(): Boolean {
        return true
    }

    @Throws(TransitException::class)
    internal fun buildFeeRequest(): FeeRequest {
        // Any media type other than DIGITAL, including the PHYSICAL default, selects the physical
        // renewal order type.
        val orderType = if (builder.cardMediaType == TransitCardMediaType.DIGITAL) {
            TransitOrderType.RENEWAL_PERSONAL_DIGITAL
        } else {
            TransitOrderType.RENEWAL_PERSONAL_PHYSICAL
        }
        // cardNumber is assigned after construction rather than passed to the FeeRequest
        // constructor.
        return FeeRequest(builder.account, orderType).apply { cardNumber = builder.cardNumber }
    }

    class Builder {
        internal var account: String = ""
        internal var cardNumber: String = ""
        internal var cardMediaType: TransitCardMediaType = TransitCardMediaType.PHYSICAL

        fun setAccount(account: String?) = apply { this.account = account ?: "" }

        fun setCardMediaType(cardMediaType: TransitCardMediaType?) =
            apply { this.cardMediaType = cardMediaType ?: TransitCardMediaType.PHYSICAL }

        fun setCardNumber(cardNumber: String?) = apply { this.cardNumber = cardNumber ?: "" }

        fun buildRequest(): TransitRenewalPersonalCardFeeRequest =
            TransitRenewalPersonalCardFeeRequest(this)

        fun build(): Any = buildRequest()
    }
}
