/*
 * Holds the account, card number and date of birth for the call that, per its class comment,
 * fetches information when a PIN is forgotten, gathered through a chained Builder that maps null
 * to an empty string. The constructor copies the builder's values once, so the built request is
 * fixed. checkParams stops at the first blank value, in the order account, card number, date of
 * birth, and throws a TransitException with ERROR_PARAMS. getHeader returns a new mutable map each
 * call, holding the account under x-snbps-account-id.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

/**
 * 获取忘记pin码时的信息接口
 */
class TransitResettingPinInfoRequest private constructor(builder: Builder) : TransitRequest() {
    internal val account: String = builder.account
    internal val cardNumber: String = builder.cardNumber
    internal val dateOfBirth: String = builder.birthday

    override fun checkParams(): Boolean {
        // A whitespace-only account such as " " fails this check just like an empty one.
        if (account.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_account_blank))
        }
        if (cardNumber.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_card_number_blank))
        }
        if (dateOfBirth.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_birthday_invalid))
        }
        return true
    }

    override fun getHeader(): MutableMap<String, String> {
        return mutableMapOf("x-snbps-account-id" to account)
    }

    class Builder {
        internal var account: String = ""
        internal var cardNumber: String = ""
        internal var birthday: String = ""

        fun setAccount(account: String?): Builder {
            // Null input is stored as "", so every field stays non-null and only the blank checks
            // reject it.
            this.account = account ?: ""
            return this
        }

        fun setBirthday(birthday: String?): Builder {
            this.birthday = birthday ?: ""
            return this
        }

        fun setCardNumber(cardNumber: String?): Builder {
            this.cardNumber = cardNumber ?: ""
            return this
        }

        fun build(): TransitResettingPinInfoRequest {
            return TransitResettingPinInfoRequest(this)
        }
    }
}
