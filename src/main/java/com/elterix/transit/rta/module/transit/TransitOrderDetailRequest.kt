/*
 * Carries an account and an order number, copied from a builder when the request is built.
 * checkParams rejects a blank account before a blank order number, each with ERROR_PARAMS and a
 * localized message. getHeader sends the account as the x-snbps-account-id header. The builder
 * setters turn null into an empty string, so null values get through build() and are rejected as
 * blank only when checkParams runs.
 */
package com.elterix.transit.rta.module.transit

import androidx.annotation.Keep
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

@Keep
class TransitOrderDetailRequest private constructor(
    builder: TransitOrderDetailRequest.Builder
) : TransitRequest() {

    /**
     * account id.
     */
    val account: String

    /**
     * 订单号.
     */
    val orderNumber: String

    /**
     * Example: an account of "abc" with an order number of " " passes the first check and fails
     * the second with the order-number-blank message.
     */
    @Throws(TransitException::class)
    override fun checkParams(): Boolean {

        if (account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        if (orderNumber.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS, Transit.context
                    .getString(R.string.transit_sdk_error_param_order_number_blank)
            )
        }
        return true
    }

    override fun getHeader(): Map<String, String> {
        return mapOf("x-snbps-account-id" to account)
    }

    /**
     * Copying at construction means setter calls made on the builder after build() do not change
     * this request.
     */
    init {
        account = builder.account
        orderNumber = builder.orderNumber
    }


    @Keep
    class Builder {
        internal var account: String
        internal var orderNumber: String

        fun setAccount(account: String?): Builder {
            account?.let { this.account = it } ?: run {
                this.account = ""
            }
            return this
        }

        /**
         * The parameter is named cardNumber, but its value is stored in orderNumber. A null
         * becomes an empty string, which checkParams later rejects.
         */
        fun setOrderNumber(cardNumber: String?): Builder {
            cardNumber?.let { this.orderNumber = it } ?: run {
                this.orderNumber = ""
            }
            return this
        }

        fun build(): TransitOrderDetailRequest {
            return TransitOrderDetailRequest(this)
        }

        /**
         * Both fields start empty until their setters are called.
         */
        init {
            account = ""
            orderNumber = ""
        }
    }

}
