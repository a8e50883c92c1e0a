/*
 * Builds a forgotten-PIN request from an account, card number and date of birth gathered through a
 * chained Builder whose setters turn null into an empty string. The private constructor copies the
 * builder's values into read-only fields, so later builder calls do not change a request already
 * built. checkParams throws a TransitException with ERROR_PARAMS on the first blank field,
 * checking the account, then the card number, then the date of birth. getHeader sends the account
 * as the x-snbps-account-id header.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

/**
 * 忘记pin码
 */
class TransitResetPinRequest private constructor(builder: Builder) : TransitRequest() {
    internal val account: String = builder.account
    internal val cardNumber: String = builder.cardNumber
    internal val dateOfBirth: String = builder.birthday

    override fun checkParams(): Boolean {
        // isBlank also rejects whitespace-only input such as "  ", as well as the empty string
        // that a null setter argument leaves behind.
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
            // A null account becomes "", so checkParams reports it as blank instead of failing on
            // null.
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

        fun build(): TransitResetPinRequest {
            return TransitResetPinRequest(this)
        }
    }
}
