/*
 * Prepares a parking-card order. Builder gathers the account and card number, and checkParams
 * requires both to be non-blank. buildRequest turns them into a GenerateOrderRequest with this
 * request's order type and the NOTHING channel value. The builder object is kept, so setter calls
 * made after build still change what buildRequest reads.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel
import com.elterix.transit.rta.api.GenerateOrderRequest

class TransitParkingCardOrderRequest private constructor(builder: Builder) :
    TransitRequest() {

    /**
     * Copied once at construction. Builder has no setter for it, so it is always PARKING_DIGITAL.
     */
    internal val orderType: TransitOrderType = builder.orderType

    private val builder: Builder = builder

    @Throws(TransitException::class)
    internal fun buildRequest(): GenerateOrderRequest {
        return GenerateOrderRequest(builder.account, orderType, PelnoDorChannel.NOTHING.value).apply {
            // orEmpty only matters if buildRequest runs without checkParams passing first. Once
            // checkParams has passed, the card number is non-blank.
            cardInfo = GenerateOrderRequest.CardInfo(builder.cardNumber.orEmpty())
        }
    }

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        if(builder.account.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_account_blank))
        }
        if(builder.cardNumber.isNullOrBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_card_number_blank))
        }
        return true
    }

    class Builder {
        internal var account = ""
        internal var cardNumber: String? = null
        internal var orderType = TransitOrderType.PARKING_DIGITAL

        fun setAccount(value: String?): Builder {
            this.account = value.orEmpty()
            return this
        }

        fun setCardNumber(value: String?): Builder {
            cardNumber = value
            return this
        }

        fun build(): TransitParkingCardOrderRequest {
            return TransitParkingCardOrderRequest(this)
        }
    }
}
