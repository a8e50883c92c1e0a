/*
 * Prepares a restore-card order: the Builder collects an account and a nullable card number, and
 * checkParams rejects a blank account, or a null or blank card number, with ERROR_PARAMS.
 * buildRequest maps these into a GenerateOrderRequest of type RESTORE_DIGITAL with the NOTHING
 * channel value and a CardInfo that wraps the card number. Unlike the PIN requests, it keeps the
 * builder itself, so builder changes made after build() still show in both the checks and the
 * built request.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.PelnoDorChannel
import com.elterix.transit.rta.api.GenerateOrderRequest

/**
 * 恢复卡片操作接口
 */
class TransitRestoreCardOrderRequest private constructor(private val builder: Builder) : TransitRequest() {

    internal val orderType = TransitOrderType.RESTORE_DIGITAL

    internal fun buildRequest(): GenerateOrderRequest = GenerateOrderRequest(builder.account, orderType, PelnoDorChannel.NOTHING.value).apply {
        // The ?: "" fallback only applies if buildRequest runs before checkParams succeeds, since
        // a passing check leaves the number non-null.
        val cardInfo = GenerateOrderRequest.CardInfo(builder.cardNumber ?: "")
        this.cardInfo = cardInfo
    }

    override fun checkParams(): Boolean {
        if (builder.account.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_account_blank))
        }
        if (builder.cardNumber.isNullOrBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_card_number_blank))
        }
        return true
    }

    class Builder {
        internal var account: String = ""
        internal var cardNumber: String? = null

        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        fun setCardNumber(cardNumber: String?): Builder {
            this.cardNumber = cardNumber
            return this
        }

        fun build(): TransitRestoreCardOrderRequest {
            return TransitRestoreCardOrderRequest(this)
        }
    }

}
