/*
 * Gathers the account, card media and business type for a personal-card fee query through a
 * Builder, then turns them into an ApplyPCardFeeRequest. Each setter replaces null with a default.
 * The request keeps the builder itself, so its values are read only when buildFeeRequest runs.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitApplyPersonalCardBizType
import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.api.ApplyPCardFeeRequest

class TransitApplyPersonalCardFeeRequest private constructor(val builder: Builder) : TransitRequest() {
    /**
     * Only DIGITAL media gives APPLY_PERSONAL_DIGITAL. Any other media type gives
     * APPLY_PERSONAL_PHYSICAL, including an unset one, which stays PHYSICAL.
     */
    @Throws(TransitException::class)
    internal fun buildFeeRequest(): ApplyPCardFeeRequest = ApplyPCardFeeRequest(
        builder.account,
        if (builder.cardMediaType == TransitCardMediaType.DIGITAL) TransitOrderType.APPLY_PERSONAL_DIGITAL else TransitOrderType.APPLY_PERSONAL_PHYSICAL,
        builder.bizType,
    )

    /**
     * Always passes, even when the account is empty.
     */
    override fun checkParams(): Boolean {
        return true
    }

    class Builder {
        internal var account: String = ""
        internal var cardMediaType: TransitCardMediaType = TransitCardMediaType.PHYSICAL
        internal var bizType: TransitApplyPersonalCardBizType = TransitApplyPersonalCardBizType.APPLY

        fun setAccount(account: String?): Builder {
            this.account = account.orEmpty()
            return this
        }

        fun setBizType(bizType: TransitApplyPersonalCardBizType?): Builder {
            this.bizType = bizType ?: TransitApplyPersonalCardBizType.APPLY
            return this
        }

        fun setCardMediaType(cardMediaType: TransitCardMediaType?): Builder {
            this.cardMediaType = cardMediaType ?: TransitCardMediaType.PHYSICAL
            return this
        }

        fun build(): TransitApplyPersonalCardFeeRequest = TransitApplyPersonalCardFeeRequest(this)
    }
}
