/*
 * Describes a top-up fee query for one card, assembled through a Builder. The Builder turns null
 * inputs into empty strings or the physical media type, so checkParams is the only gate on missing
 * values. It throws TransitException for a blank account or card number. buildFeeRequest then maps
 * the media type to a top-up order type and copies the card number into the FeeRequest. getHeader
 * sends the account as a header.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.api.FeeRequest

class TransitTopupFeeRequest private constructor(private val builder: Builder) : TransitRequest() {
    internal fun buildFeeRequest(): FeeRequest {
        // Only DIGITAL gives TOPUP_DIGITAL; PHYSICAL and any other media type fall to
        // TOPUP_PHYSICAL.
        val orderType = when (builder.cardMediaType) {
            TransitCardMediaType.DIGITAL -> TransitOrderType.TOPUP_DIGITAL
            else -> TransitOrderType.TOPUP_PHYSICAL
        }
        return FeeRequest(builder.account, orderType).apply {
            this.cardNumber = this@TransitTopupFeeRequest.builder.cardNumber
        }
    }

    override fun checkParams(): Boolean {
        if (this.builder.account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        if (this.builder.cardNumber.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_card_number_blank)
            )
        }
        // Never returns false, because any failed check throws instead.
        return true
    }

    override fun getHeader(): Map<String, String> {
        return mapOf("x-snbps-account-id" to this.builder.account)
    }

    class Builder {
        internal var account = ""
        /**
         * Defaults to PHYSICAL, so a request built without a media type is priced as a physical
         * top-up.
         */
        internal var cardMediaType = TransitCardMediaType.PHYSICAL
        internal var cardNumber = ""

        fun build(): TransitTopupFeeRequest {
            return TransitTopupFeeRequest(this)
        }

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        fun setCardMediaType(cardMediaType: TransitCardMediaType?): Builder {
            this.cardMediaType = cardMediaType ?: TransitCardMediaType.PHYSICAL
            return this
        }

        fun setCardNumber(cardNumber: String?): Builder {
            this.cardNumber = cardNumber ?: ""
            return this
        }
    }
}
