/*
 * Builds an immutable request for one page of card progress records. The Builder collects the
 * account, the progress types, the page (default 1) and the page size (default 20), and build()
 * passes itself to the private constructor. The account goes out as a header, and checkParams
 * rejects a blank one.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitCardProgressType
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException

class TransitCardProgressListRequest private constructor(builder: Builder): TransitRequest() {
    /**
     * The account is sent only in this header, which is why checkParams insists it is not blank.
     */
    override fun getHeader(): Map<String, String> {
        return mapOf("x-snbps-account-id" to account)
    }

    /**
     * Fails by throwing rather than returning false, so callers never see false. The message is
     * read through Transit.context, which must be available by then.
     */
    override fun checkParams(): Boolean {
        if (account.isBlank()) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_param_account_blank)
            )
        }
        return true
    }

    val account: String
    val progressTypes: ArrayList<TransitCardProgressType>
    val page: Int
    val pageSize: Int

    /**
     * The vals have no initializers, so each must be assigned here from the builder's current
     * values.
     */
    init {
        account = builder.account
        progressTypes = builder.cardProgressTypes
        page = builder.currentPage
        pageSize = builder.pageSize
    }

    class Builder {
        internal var account: String = ""
        internal var cardProgressTypes: ArrayList<TransitCardProgressType> = arrayListOf()
        internal var currentPage = 1
        internal var pageSize = 20

        /**
         * Null becomes an empty string, which checkParams then rejects.
         */
        fun setAccount(account: String?): Builder {
            this.account = account ?: ""
            return this
        }

        /**
         * Appends just like addCardProgressType. Null is ignored and duplicates are kept.
         */
        fun setCardProgressType(cardProgress: TransitCardProgressType?): Builder {
            if (cardProgress == null) return this
            cardProgressTypes.add(cardProgress)
            return this
        }

        /**
         * Replaces the whole list, but a null or empty argument changes nothing. For example,
         * after adding A, passing an empty list still leaves [A].
         */
        fun setCardProgressTypeList(cardProgressTypeList: List<TransitCardProgressType>?): Builder {
            if (cardProgressTypeList.isNullOrEmpty()) return this
            cardProgressTypes.clear()
            cardProgressTypes.addAll(cardProgressTypeList)
            return this
        }

        fun addCardProgressType(cardProgress: TransitCardProgressType?): Builder {
            if (cardProgress == null) return this
            cardProgressTypes.add(cardProgress)
            return this
        }

        /**
         * Null falls back to 1. Zero and negative values are passed through unchanged.
         */
        fun setCurrentPage(page: Int?): Builder {
            currentPage = page ?: 1
            return this
        }

        fun setPageSize(size: Int?): Builder {
            pageSize = size ?: 20
            return this
        }

        fun build(): TransitCardProgressListRequest {
            return TransitCardProgressListRequest(this)
        }
    }
}
