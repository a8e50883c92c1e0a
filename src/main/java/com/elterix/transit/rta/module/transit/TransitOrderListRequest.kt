/*
 * Carries the filters and paging for an order-list query. Builder collects the values and replaces
 * most null inputs with defaults. The private constructor copies them into read-only properties,
 * so a request can only be made through Builder.build. getHeader sends the account id as a header,
 * and checkParams requires a non-blank account.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderStatus
import com.elterix.transit.rta.PelnoDorStatus

class TransitOrderListRequest private constructor(builder: Builder)
    : TransitRequest() {

    val account = builder.account
    val paymentStatus = builder.paymentStatus
    val orderStatus = builder.orderStatus
    val page = builder.currentPage
    val pageSize = builder.pageSize
    val startDate = builder.startDate
    val endDate = builder.endDate

    override fun getHeader(): Map<String, String> {
        // account is a non-null String because setAccount turns null into an empty string, so this
        // map always has a value for the header.
        return mapOf("x-snbps-account-id" to account)
    }

    @Throws(TransitException::class)
    override fun checkParams(): Boolean {
        // Catches both an account that was never set and one set to null or whitespace, since the
        // builder starts at "" and maps null to "".
        if(account.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_PARAMS, Transit.context.getString(R.string.transit_sdk_error_param_account_blank))
        }
        return true
    }

    class Builder {
        internal var account = ""
        /**
         * Both status filters stay nullable and are stored as given, unlike the other builder
         * fields, which fall back to defaults.
         */
        internal var paymentStatus: PelnoDorStatus? = null
        internal var orderStatus: TransitOrderStatus? = null
        /**
         * Pages start at 1. setCurrentPage(null) resets to 1, and other values are stored
         * unchanged.
         */
        internal var currentPage = 1
        /**
         * setPageSize(null) falls back to this same default of 20.
         */
        internal var pageSize = 20
        /**
         * Both dates start empty, and null passed to either date setter also becomes an empty
         * string.
         */
        internal var startDate = ""
        internal var endDate = ""

        fun setAccount(value: String?): Builder {
            this.account = value.orEmpty()
            return this
        }

        fun setPaymentStatus(value: PelnoDorStatus?): Builder {
            this.paymentStatus = value
            return this
        }

        fun setOrderStatus(value: TransitOrderStatus?): Builder {
            this.orderStatus = value
            return this
        }

        fun setCurrentPage(value: Int?): Builder {
            this.currentPage = value ?: 1
            return this
        }

        fun setPageSize(value: Int?): Builder {
            this.pageSize = value ?: 20
            return this
        }

        fun setStartDate(value: String?): Builder {
            this.startDate = value.orEmpty()
            return this
        }

        fun setEndDate(value: String?): Builder {
            this.endDate = value.orEmpty()
            return this
        }

        fun build(): TransitOrderListRequest {
            return TransitOrderListRequest(this)
        }
    }
}
