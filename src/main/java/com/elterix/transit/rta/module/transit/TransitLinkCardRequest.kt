/*
 * Carries an account, a card number and a PIN, copied from a builder when the request is built.
 * checkParams rejects a blank account, then a blank card number, then a blank PIN, each with
 * ERROR_PARAMS and a localized message, so only the first failing field is reported. getHeader
 * sends the account as the x-snbps-account-id header. The builder setters turn null into an empty
 * string, so a null value gets through build() and is only rejected later, as blank, by
 * checkParams.
 */
package com.elterix.transit.rta.module.transit

import androidx.annotation.Keep
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

@Keep
class TransitLinkCardRequest private constructor(builder: Builder): TransitRequest() {

    /**
     * account id.
     */
    val account: String

    /**
     * 卡号.
     */
    val cardNumber: String

    /**
     * 卡片的pin code.
     */
    val pin: String

    /**
     * Example: with account "  " and an empty PIN, only the account-blank message is thrown,
     * because isBlank treats whitespace-only text as blank and the account is checked first.
     */
    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        if (account.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_account_blank))
        }
        if (cardNumber.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_card_number_blank))
        }
        if (pin.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_card_pin_invalid))
        }
        return true
    }

    /**
     * The header takes the account as it is, so its value is only checked against blanks if
     * checkParams runs first.
     */
    override fun getHeader(): Map<String, String> {
       return mapOf("x-snbps-account-id" to account)
    }

    /**
     * The values are copied once here, so builder changes made after build() do not affect this
     * request.
     */
    init {
        account = builder.account
        cardNumber = builder.cardNumber
        pin = builder.pin
    }

    @Keep
    class Builder {
        internal var account: String
        internal var cardNumber: String
        internal var pin: String

        fun setAccount(account: String?): Builder {
            account?.let { this.account = it } ?: run {
                this.account = ""
            }
            return this
        }

        fun setCardNumber(cardNumber: String?): Builder {
            cardNumber?.let { this.cardNumber = it } ?: run {
                this.cardNumber = ""
            }
            return this
        }

        fun setCardPinCode(pin: String?): Builder {
            pin?.let { this.pin = it } ?: run {
                this.pin = ""
            }
            return this
        }

        fun build(): TransitLinkCardRequest {
            return TransitLinkCardRequest(this)
        }

        /**
         * All three fields start empty, so any field left unset fails its blank check in
         * checkParams.
         */
        init {
            account = ""
            cardNumber = ""
            pin = ""
        }
    }

}
